/*
 * Loads the banner and category data for the host fragment. onSuccess appends entries to
 * bannerItems and classTypes, and onFinish turns those lists into category tabs, visible page dots
 * and a new banner pager adapter, then starts banner rotation. Both stages write straight into the
 * host's fields and read its views, so rootView, titleContainer and the dot buttons need to be set
 * on the host before the response arrives.
 */
package com.ellatro.doit.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.IdName;
import com.ellatro.doit.model.LinkItem;
import com.ellatro.doit.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses banners ("thumblist") and categories ("typelist") into the host, then sets up the banner
 * pager and dots in onFinish().
 */
class BannerLoadHandler extends com.async.http.client.AsyncHttpResponseHandler {

	final CollegeFragment host;

	BannerLoadHandler(CollegeFragment collegeFragment) {
		host = collegeFragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog is shown only while an activity is attached, so a detached fragment's request
		// runs without one.
		if (host.getActivity() != null) {
			AppUtils.showLoadingDialog(host.getActivity());
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		if (host.getActivity() != null) {
			// The dialog is dismissed here, in onFailure and once more in onFinish.
			AppUtils.dismissProgress();
		}
		try {
			// A missing key or non-array value throws here or below, the empty catch swallows it,
			// and entries added before that point stay in the lists.
			JSONObject object = new JSONObject(content);

			// Neither bannerItems nor classTypes is cleared first, so each response appends.
			JSONArray thumbList = object.getJSONArray("thumblist");
			if (thumbList.length() > 0) {
				for (int i = 0; i < thumbList.length(); i++) {
					JSONObject thumb = thumbList.getJSONObject(i);
					String bid = thumb.getString("id");
					// "url" goes to linkUrl and "thumburl" to imageUrl; the pager loads images from
					// getImageUrl().
					String linkUrl = thumb.getString("url");
					String imageUrl = thumb.getString("thumburl");
					// bannerData is overwritten for each entry; bannerItems keeps every LinkItem,
					// while the field holds only the last one.
					host.bannerData = new LinkItem();
					host.bannerData.setId(bid);
					host.bannerData.setLinkUrl(linkUrl);
					host.bannerData.setImageUrl(imageUrl);
					host.bannerItems.add(host.bannerData);
				}
			}
			// typelist is read only after all of thumblist parses, so an error in thumblist leaves
			// classTypes untouched.
			JSONArray typeList = object.getJSONArray("typelist");
			if (typeList.length() > 0) {
				for (int j = 0; j < typeList.length(); j++) {
					JSONObject type = typeList.getJSONObject(j);
					String cid = type.getString("id");
					String ctitle = type.getString("catname");
					host.classType = new IdName();
					host.classType.setId(cid);
					host.classType.setName(ctitle);
					host.classTypes.add(host.classType);
				}
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (host.getActivity() != null) {
			AppUtils.dismissProgress();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (host.getActivity() != null) {
			AppUtils.dismissProgress();
		}
		try {
			// one tab per typelist entry, tagged with its index for TabClickListener
			for (int i = 0; i < host.classTypes.size(); i++) {
				View tab = View.inflate(host.getActivity(), R.layout.college_type_item, null);
				((TextView) tab.findViewById(R.id.text_type)).setText(((IdName) host.classTypes.get(i)).getName());
				tab.setTag(i);
				tab.setOnClickListener(host.tabClickListener);
				host.titleContainer.addView(tab);
			}
			host.bannerPager = (ViewPager) host.rootView.findViewById(R.id.viewpager_banner);
			// Case n shows pointButton1 through pointButton(n-1), e.g. 4 banners show buttons 1, 2
			// and 3; sizes 0, 1 or above 6 change no dot.
			switch (host.bannerItems.size()) {
			case 6:
				host.pointButton1.setVisibility(View.VISIBLE);
				host.pointButton2.setVisibility(View.VISIBLE);
				host.pointButton3.setVisibility(View.VISIBLE);
				host.pointButton4.setVisibility(View.VISIBLE);
				host.pointButton5.setVisibility(View.VISIBLE);
				break;
			case 5:
				host.pointButton1.setVisibility(View.VISIBLE);
				host.pointButton2.setVisibility(View.VISIBLE);
				host.pointButton3.setVisibility(View.VISIBLE);
				host.pointButton4.setVisibility(View.VISIBLE);
				break;
			case 4:
				host.pointButton1.setVisibility(View.VISIBLE);
				host.pointButton2.setVisibility(View.VISIBLE);
				host.pointButton3.setVisibility(View.VISIBLE);
				break;
			case 3:
				host.pointButton1.setVisibility(View.VISIBLE);
				host.pointButton2.setVisibility(View.VISIBLE);
				break;
			case 2:
				host.pointButton1.setVisibility(View.VISIBLE);
				break;
			}
			host.bannerPager.setOnPageChangeListener(new BannerPageListener(this));

			// A new adapter is built on each onFinish and reads bannerItems as it then stands.
			host.bannerAdapter = new CollegeBannerPagerAdapter(host);
			host.bannerPager.setAdapter(host.bannerAdapter);
			// Rotation starts only after the pager has its adapter.
			host.startBannerRotation();
		} catch (Exception e) {
		}
	}
}
