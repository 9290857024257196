package com.ellatro.doit.home;

import android.content.Intent;
import android.view.View;

import com.ellatro.doit.VideoOnlineActivity;
import com.ellatro.doit.model.LinkItem;

/**
 * Opens VideoOnlineActivity for a banner whose summary is not "0". url carries getIcon and img
 * carries getUrl, while title and content both carry the label.
 */
class VideoClickListener implements View.OnClickListener {

	final BannerPagerAdapter adapter;
	private final int position;

	VideoClickListener(BannerPagerAdapter paramBannerPagerAdapter, int paramInt) {
		this.adapter = paramBannerPagerAdapter;
		this.position = paramInt;
	}

	public void onClick(View paramView) {
		Intent localIntent = new Intent(this.adapter.homeFragment.getActivity(),
				VideoOnlineActivity.class);
		localIntent.putExtra("url",
				((LinkItem) this.adapter.homeFragment.bannerList
						.get(this.position)).getIcon());
		localIntent.putExtra("title",
				((LinkItem) this.adapter.homeFragment.bannerList
						.get(this.position)).getLabel());
		localIntent.putExtra("content",
				((LinkItem) this.adapter.homeFragment.bannerList
						.get(this.position)).getLabel());
		localIntent.putExtra("img",
				((LinkItem) this.adapter.homeFragment.bannerList
						.get(this.position)).getUrl());
		this.adapter.homeFragment.startActivity(localIntent);
	}
}
