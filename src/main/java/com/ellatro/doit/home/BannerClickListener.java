package com.ellatro.doit.home;

import android.content.Intent;
import android.view.View;

import com.ellatro.doit.NewsDetailActivity;
import com.ellatro.doit.model.LinkItem;

/**
 * Opens NewsDetailActivity with the banner's id as newsid. The position is fixed when the page
 * is built but looked up again at click time.
 */
class BannerClickListener implements View.OnClickListener {

	final HomeBannerPagerAdapter adapter;
	private final int position;

	BannerClickListener(HomeBannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		Intent newsDetail = new Intent(this.adapter.homeFragment.getActivity(),
				NewsDetailActivity.class);
		newsDetail.putExtra("newsid",
				((LinkItem) this.adapter.homeFragment.bannerList
						.get(this.position)).getId());
		this.adapter.homeFragment.startActivity(newsDetail);
	}
}
