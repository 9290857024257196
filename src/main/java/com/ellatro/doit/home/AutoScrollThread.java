/*
 * Advances the host's banner index, wrapping past the last item (of 3, index 2 goes to 0), then
 * signals bannerHandler.
 */
package com.ellatro.doit.home;

public class AutoScrollThread extends Thread {

	final CollegeFragment host;

	public AutoScrollThread(CollegeFragment collegeFragment) {
		super();
		host = collegeFragment;
	}

	@Override
	public void run() {
		host.currentBannerIndex = (host.currentBannerIndex + 1) % host.bannerItems.size();
		host.bannerHandler.obtainMessage().sendToTarget();
	}
}
