/*
 * Keeps the banner's dot row in step with the pager. On each selection it turns the previously
 * highlighted dot gray, turns child i of pointContainer blue, then remembers that child in
 * pointButton0.
 */
package com.ellatro.doit.home;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.sellelia.app.R;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final BannerCallback callback;

	BannerPageChangeListener(BannerCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetSize) {
	}

	@Override
	public void onPageSelected(int i) {
		// 设置选中状态
		if (callback.home.pointButton0 != null) {
			callback.home.pointButton0
					.setBackgroundResource(R.drawable.homepage_point_gray);
		}

		// Assumes the dots are laid out in page order; for example, page 3 maps to the fourth
		// child.
		Button selectedButton = (Button) callback.home.pointContainer
				.getChildAt(i);

		selectedButton.setBackgroundResource(R.drawable.homepage_point_blue);
		callback.home.pointButton0 = selectedButton;

	}

}
