/*
 * Advances homeFragment.currentBannerIndex by one modulo the banner count, so index 2 of 3 wraps
 * to 0, then sends bannerHandler an empty message.
 */
package com.ellatro.doit.home;

public class BannerRotateThread extends Thread {

	final HomeFragment homeFragment;

	public BannerRotateThread(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	public void run() {
		this.homeFragment.currentBannerIndex = (1 + this.homeFragment.currentBannerIndex)
				% this.homeFragment.bannerList.size();
		this.homeFragment.bannerHandler.obtainMessage().sendToTarget();
	}
}
