package com.ellatro.doit.home;

import android.os.Handler;
import android.os.Message;

/**
 * 自动切换页面
 */
class PageSwitchHandler extends Handler {

	final CollegeFragment fragment;

	PageSwitchHandler(CollegeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {// 切换页面
		// Every message shows page currentBannerIndex, and the message content is ignored.
		fragment.bannerPager.setCurrentItem(fragment.currentBannerIndex);
	}

}
