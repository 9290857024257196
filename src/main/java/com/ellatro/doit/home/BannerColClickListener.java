package com.ellatro.doit.home;

import android.content.Intent;
import android.view.View;

import com.ellatro.doit.ColDetailActivity;
import com.ellatro.doit.LoginActivity;
import com.ellatro.doit.model.LinkItem;
import com.ellatro.doit.util.UserSession;

/**
 * Course banners need a login: logged-out users go to LoginActivity and the course is not opened.
 * Logged-in users get the banner id as "cid".
 */
class BannerColClickListener implements View.OnClickListener {
	final CollegeBannerPagerAdapter adapter;
	private final int position;

	BannerColClickListener(CollegeBannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (!UserSession.isLogin) {
			adapter.host.startActivity(new Intent(adapter.host.getActivity(), LoginActivity.class));
		} else {
			Intent courseDetail = new Intent(adapter.host.getActivity(), ColDetailActivity.class);
			String courseId = ((LinkItem) adapter.host.bannerItems.get(position)).getId();
			courseDetail.putExtra("cid", courseId);
			adapter.host.startActivity(courseDetail);

		}
	}
}
