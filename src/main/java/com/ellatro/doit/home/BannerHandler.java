/*
 * Moves the banner ViewPager to home.currentBannerIndex whenever any message arrives, ignoring the
 * message's contents.
 */
package com.ellatro.doit.home;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
	final HomeFragment home;

	BannerHandler(HomeFragment home) {
		super();
		this.home = home;
	}

	@Override
	public void handleMessage(Message msg) {
		home.bannerPager.setCurrentItem(home.currentBannerIndex);

	}
}
