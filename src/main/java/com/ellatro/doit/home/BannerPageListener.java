package com.ellatro.doit.home;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.sellelia.app.R;

/**
 * Moves the dot highlight to the newly selected page.
 */
class BannerPageListener implements ViewPager.OnPageChangeListener {

	final BannerLoadHandler loader;

	BannerPageListener(BannerLoadHandler bannerLoadHandler) {
		loader = bannerLoadHandler;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * The first call has no previous dot to reset; pointContainer needs a Button child at every
	 * page index.
	 */
	@Override
	public void onPageSelected(int arg0) {
		if (loader.host.pointButton0 != null) {
			loader.host.pointButton0.setBackgroundResource(R.drawable.s2);
		}
		Button sortButton = (Button) loader.host.pointContainer.getChildAt(arg0);
		sortButton.setBackgroundResource(R.drawable.s1);
		loader.host.pointButton0 = sortButton;
	}
}
