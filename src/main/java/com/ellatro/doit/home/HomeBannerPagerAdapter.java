package com.ellatro.doit.home;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.LinkItem;
import com.ellatro.doit.view.WebImageView;

/**
 * Banner adapter that reads its page count and content from homeFragment.bannerList on every call.
 * The list must not shrink while pages built from it are still shown.
 */
class HomeBannerPagerAdapter extends PagerAdapter {

	final HomeFragment homeFragment;

	HomeBannerPagerAdapter(HomeFragment paramHomeFragment) {
		this.homeFragment = paramHomeFragment;
	}

	@Override
	public int getCount() {
		return this.homeFragment.bannerList.size();
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		// Each page is its own key, because instantiation returns the inflated view itself.
		return paramView.equals(paramObject);
	}

	@Override
	@SuppressLint({ "InflateParams" })
	public Object instantiateItem(View paramViewGroup, int paramInt) {
		View localView1 = View.inflate(this.homeFragment.host,
				R.layout.homepage_viewpager_item, null);
		localView1.setId(paramInt);
		// A showFlag of "0" opens the news page. Any other value, null included, opens the video
		// player.
		if ("0".equals(((LinkItem) this.homeFragment.bannerList.get(paramInt))
				.getShowFlag())) {
			localView1.setOnClickListener(new BannerClickListener(this,
					paramInt));
		} else {
			localView1.setOnClickListener(new VideoClickListener(this,
					paramInt));
		}
		WebImageView localWebImageView = (WebImageView) localView1
				.findViewById(R.id.image);
		TextView localTextView = (TextView) localView1
				.findViewById(R.id.text_news_title);
		try {
			// The image-style suffix is appended with "?", which assumes the stored URL has no
			// query string yet.
			String str = ((LinkItem) this.homeFragment.bannerList.get(paramInt))
					.getImageUrl() + "?x-oss-process=style/app_headpic";
			localWebImageView.loadImage(this.homeFragment.getActivity(), str,
					0);
			localTextView
					.setText(((LinkItem) this.homeFragment.bannerList
							.get(paramInt)).getTitle());
			// 95 of 255 leaves the title background about 37% opaque. If any earlier step throws,
			// the page is returned without being added to the pager.
			localTextView.getBackground().setAlpha(95);
			((ViewPager) paramViewGroup).addView(localView1, 0);
		} catch (Exception localException) {
		}

		return localView1;
	}

	@Override
	public void destroyItem(View paramViewGroup, int paramInt,
			Object paramObject) {
		((ViewPager) paramViewGroup).removeView((View) paramObject);
	}
}
