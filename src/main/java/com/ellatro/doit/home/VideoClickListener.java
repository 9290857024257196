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

	VideoClickListener(HomeBannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		Intent intent = new Intent(this.adapter.homeFragment.getActivity(),
				VideoOnlineActivity.class);
		intent.putExtra("url",
				((LinkItem) this.adapter.homeFragment.bannerList
						.get(this.position)).getLinkUrl());
		intent.putExtra("title",
				((LinkItem) this.adapter.homeFragment.bannerList
						.get(this.position)).getTitle());
		intent.putExtra("content",
				((LinkItem) this.adapter.homeFragment.bannerList
						.get(this.position)).getTitle());
		intent.putExtra("img",
				((LinkItem) this.adapter.homeFragment.bannerList
						.get(this.position)).getImageUrl());
		this.adapter.homeFragment.startActivity(intent);
	}
}
