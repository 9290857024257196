package com.ellatro.doit.home;

import android.content.Intent;
import android.view.View;

import com.ellatro.doit.NewsDetailActivity;
import com.ellatro.doit.model.LinkItem;

/**
 * Opens NewsDetailActivity with the banner's id as "newsid"; position is fixed when the page is
 * built, so bannerItems must keep its order.
 */
class BannerNewsClickListener implements View.OnClickListener {
	final CollegeBannerPagerAdapter adapter;
	private final int position;

	BannerNewsClickListener(CollegeBannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent newsDetail = new Intent(adapter.host.getActivity(), NewsDetailActivity.class);
		String newsId = ((LinkItem) adapter.host.bannerItems.get(position)).getId();
		newsDetail.putExtra("newsid", newsId);
		adapter.host.startActivity(newsDetail);
	}
}
