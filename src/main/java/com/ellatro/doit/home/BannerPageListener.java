/*
 * Keeps one page dot highlighted: on each page change it resets the previously selected button,
 * held in host.pointButton0, to s2, then marks the pointContainer child at the new position with
 * s1 and stores it.
 */
package com.ellatro.doit.home;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.sellelia.app.R;

class BannerPageListener implements ViewPager.OnPageChangeListener {

	final BannerLoadHandler loader;

	BannerPageListener(BannerLoadHandler bannerLoadHandler) {
		loader = bannerLoadHandler;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (loader.host.pointButton0 != null) {
			loader.host.pointButton0.setBackgroundResource(R.drawable.s2);
		}
		// Dots are matched to pages by child index.
		Button selectedButton = (Button) loader.host.pointContainer.getChildAt(position);
		selectedButton.setBackgroundResource(R.drawable.s1);
		loader.host.pointButton0 = selectedButton;
	}
}
