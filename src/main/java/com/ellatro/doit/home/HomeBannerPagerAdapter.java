/*
 * Feeds HomeFragment's banner pager with one page per entry in homeFragment.bannerList, each
 * inflated from homepage_viewpager_item and given the entry's image, its title and a click
 * listener chosen by showFlag.
 */
package com.ellatro.doit.home;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.LinkItem;
import com.ellatro.doit.view.WebImageView;

class HomeBannerPagerAdapter extends PagerAdapter {

	final HomeFragment homeFragment;

	HomeBannerPagerAdapter(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public int getCount() {
		return this.homeFragment.bannerList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so a page matches only its own
		// view.
		return view.equals(object);
	}

	@Override
	@SuppressLint({ "InflateParams" })
	public Object instantiateItem(View container, int position) {
		View view = View.inflate(this.homeFragment.host,
				R.layout.homepage_viewpager_item, null);
		view.setId(position);
		// A showFlag of "0" opens the news page. Any other value, null included, opens the video
		// player.
		if ("0".equals(((LinkItem) this.homeFragment.bannerList.get(position))
				.getShowFlag())) {
			view.setOnClickListener(new BannerClickListener(this,
					position));
		} else {
			view.setOnClickListener(new VideoClickListener(this,
					position));
		}
		WebImageView imageView = (WebImageView) view
				.findViewById(R.id.image);
		TextView titleText = (TextView) view
				.findViewById(R.id.text_news_title);
		// Anything thrown while loading, titling or attaching the page is dropped; the view is
		// still returned, possibly never added to the pager.
		try {
			// The fixed style suffix is appended as a query, so a.jpg becomes
			// a.jpg?x-oss-process=style/app_headpic.
			String imageUrl = ((LinkItem) this.homeFragment.bannerList.get(position))
					.getImageUrl() + "?x-oss-process=style/app_headpic";
			imageView.loadImage(this.homeFragment.getActivity(), imageUrl,
					0);
			titleText
					.setText(((LinkItem) this.homeFragment.bannerList
							.get(position)).getTitle());
			// setAlpha takes 0 to 255, so 95 leaves the title background about 37% opaque.
			titleText.getBackground().setAlpha(95);
			((ViewPager) container).addView(view, 0);
		} catch (Exception e) {
		}

		return view;
	}

	@Override
	public void destroyItem(View container, int position,
			Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
