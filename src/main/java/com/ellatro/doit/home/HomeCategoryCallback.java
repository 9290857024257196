/*
 * Builds the home page's category tabs from an HTTP response. onSuccess parses a JSON array into
 * ContactInfo entries on the fragment's categoryList, and onFinish turns every entry into a tab
 * view in titleContainer. Both steps work through fields of the shared HomeFragment
 * (currentCategory, categoryList, categoryId), so the tabs parsed in onSuccess appear only when it
 * has run before onFinish.
 */
package com.ellatro.doit.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.ContactInfo;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeCategoryCallback extends com.async.http.client.AsyncHttpResponseHandler {

	final HomeFragment home;

	HomeCategoryCallback(HomeFragment home) {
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
		try {
			// A response that is not a JSON array throws here, so no tab is added, not even the
			// fixed first one.
			JSONArray array = new JSONArray(response);
			// The fixed "推荐" tab goes first, with no catid set. categoryList is not cleared, so a
			// repeated response appends all tabs again.
			home.currentCategory = new ContactInfo();
			
			home.currentCategory.setCategoryName("推荐");
			home.categoryList.add(home.currentCategory);

			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);

					home.currentCategory = new ContactInfo();
					// getString throws when catid, catname or url is missing; the catch then ends
					// the loop, and the tabs added before that entry stay.
					home.currentCategory.setCategoryId(obj.getString("catid"));
					home.currentCategory.setCategoryName(obj.getString("catname"));
					home.currentCategory.setCategoryUrl(obj.getString("url"));
					home.categoryList.add(home.currentCategory);
				}

			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		try {
			if (home.categoryList != null) {
				// The first tab's id becomes the current category.
				home.categoryId = ((ContactInfo) home.categoryList.get(0)).getCategoryId();
				for (int i = 0; i < home.categoryList.size(); i++) {
					LayoutInflater layoutInflater = LayoutInflater.from(home
							.getActivity());
					// With a null parent, the inflated row's own layout params are not applied; it
					// only gets params when addView places it below.
					View view = layoutInflater.inflate(
							R.layout.news_title_item, null);
					TextView titleText = (TextView) view
							.findViewById(R.id.text_news_title);
					TextView lineText = (TextView) view
							.findViewById(R.id.text_news_title_line);
					// Only the first tab starts underlined.
					if (i == 0) {
						lineText.setVisibility(View.VISIBLE);
					} else {
						lineText.setVisibility(View.INVISIBLE);
					}
					titleText.setText(((ContactInfo) home.categoryList.get(i)).getCategoryName());
					home.titleContainer.addView(view);
					// The tag is this tab's index into categoryList.
					view.setTag(i);
					view.setOnClickListener(new CategoryClickListener(this));
				}
			}
		} catch (Exception e) {
		}
	}
}
