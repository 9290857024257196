/*
 * Handles the response of the headline banner request. onSuccess parses a JSON array into LinkItem
 * objects and appends them to HomeFragment.bannerList. onFinish runs after success or failure: it
 * binds the banner ViewPager, shows the page dots that match the banner count and starts the
 * rotation timer. All state lives on the shared HomeFragment, so onFinish sees whatever onSuccess
 * added before any parse error. Exceptions in both steps are swallowed.
 */
package com.ellatro.doit.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sellelia.app.R;
import com.ellatro.doit.model.LinkItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 头条轮播图片获取
 */
class BannerCallback extends com.async.http.client.AsyncHttpResponseHandler {

	/**
	 * Fragment whose banner list, pager, dot buttons and scroll view both callbacks read and
	 * write.
	 */
	final HomeFragment home;

	BannerCallback(HomeFragment home) {
		super();
		this.home = home;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(final String response) {
		super.onSuccess(response);
		// A body that is not an array, or an entry missing isshow, title, url or picture (or id
		// when isshow is "0"), throws to the empty catch. The entries added before it are kept.
		try {
			JSONArray array = new JSONArray(response);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					String isShow = obj.getString("isshow");
					// Only entries with isshow "0" get an id from "id". Every entry keeps isshow
					// as its showFlag. Note that linkUrl is filled from "url" and imageUrl from "picture".
					if ("0".equals(isShow)) {
						String id = obj.getString("id");
						String title = obj.getString("title");
						String linkUrl = obj.getString("url");
						String imageUrl = obj.getString("picture");
						// currentBanner is reassigned for every entry, so it ends up pointing at
						// the last banner parsed.
						home.currentBanner = new LinkItem();
						home.currentBanner.setId(id);
						home.currentBanner.setTitle(title);
						home.currentBanner.setLinkUrl(linkUrl);
						home.currentBanner.setImageUrl(imageUrl);
						home.currentBanner.setShowFlag(isShow);
						home.bannerList.add(home.currentBanner);
					} else {
						String title = obj.getString("title");
						String linkUrl = obj.getString("url");
						String imageUrl = obj.getString("picture");
						home.currentBanner = new LinkItem();
						home.currentBanner.setShowFlag(isShow);
						home.currentBanner.setImageUrl(imageUrl);
						home.currentBanner.setTitle(title);
						home.currentBanner.setLinkUrl(linkUrl);
						home.bannerList.add(home.currentBanner);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	/**
	 * The pager and adapter are set up here rather than in onSuccess, so they are built even when
	 * the request fails, from whatever bannerList holds.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		try {
			home.bannerPager = (ViewPager) home.rootView
					.findViewById(R.id.homepage_view_pager);
			// 设置选中点
			switch (home.bannerList.size()) {
			// Each banner count n from 2 to 6 makes dots 1 through n−1 visible; for example, 4
			// banners show pointButton1 to pointButton3. Counts of 0, 1 or above 6 change no dot.
			case 2:
				home.pointButton1.setVisibility(View.VISIBLE);
				break;
			case 3:
				home.pointButton1.setVisibility(View.VISIBLE);
				home.pointButton2.setVisibility(View.VISIBLE);
				break;
			case 4:
				home.pointButton1.setVisibility(View.VISIBLE);
				home.pointButton2.setVisibility(View.VISIBLE);
				home.pointButton3.setVisibility(View.VISIBLE);
				break;
			case 5:
				home.pointButton1.setVisibility(View.VISIBLE);
				home.pointButton2.setVisibility(View.VISIBLE);
				home.pointButton3.setVisibility(View.VISIBLE);
				home.pointButton4.setVisibility(View.VISIBLE);
				break;
			case 6:
				home.pointButton1.setVisibility(View.VISIBLE);
				home.pointButton2.setVisibility(View.VISIBLE);
				home.pointButton3.setVisibility(View.VISIBLE);
				home.pointButton4.setVisibility(View.VISIBLE);
				home.pointButton5.setVisibility(View.VISIBLE);
				break;
			}
			// The listener gets this callback so it can reach the fragment's dot buttons through
			// callback.home.
			home.bannerPager
					.setOnPageChangeListener(new BannerPageChangeListener(this));
			// The adapter is built from home after onSuccess has filled bannerList.
			home.bannerAdapter = new HomeBannerPagerAdapter(home);
			home.bannerPager.setAdapter(home.bannerAdapter);
			// Guarded by bannerTimerState, so this schedules nothing if the fragment has already started
			// the timer.
			home.startBannerTimer();
			// Scrolls the outer ScrollView to y = 20 px after the pager is bound.
			home.scrollView.smoothScrollTo(0, 20);
		} catch (Exception e) {
		}
	}
}
