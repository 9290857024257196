package com.ellatro.doit.home;

import android.content.Intent;
import android.view.View;

import com.ellatro.doit.VideoOnlineActivity;
import com.ellatro.doit.model.LinkItem;

/**
 * Opens VideoOnlineActivity for a banner whose showFlag is not "0". url carries getLinkUrl and img
 * carries getImageUrl, while title and content both carry the title.
 */
class VideoClickListener implements View.OnClickListener {

	final HomeBannerPagerAdapter adapter;
	private final int position;

	VideoClickListener(HomeBannerPagerAdapter paramBannerPagerAdapter, int paramInt) {
		this.adapter = paramBannerPagerAdapter;
		this.position = paramInt;
	}

	public void onClick(View paramView) {
		Intent localIntent = new Intent(this.adapter.homeFragment.getActivity(),
				VideoOnlineActivity.class);
		localIntent.putExtra("url",
				((LinkItem) this.adapter.homeFragment.bannerList
						.get(this.position)).getLinkUrl());
		localIntent.putExtra("title",
				((LinkItem) this.adapter.homeFragment.bannerList
						.get(this.position)).getTitle());
		localIntent.putExtra("content",
				((LinkItem) this.adapter.homeFragment.bannerList
						.get(this.position)).getTitle());
		localIntent.putExtra("img",
				((LinkItem) this.adapter.homeFragment.bannerList
						.get(this.position)).getImageUrl());
		this.adapter.homeFragment.startActivity(localIntent);
	}
}
