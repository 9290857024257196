/*
 * Handles the left menu's category request: it shows a loading dialog on start while the activity
 * is resumed, parses the reply into TitledItem entries appended to menuFragment.menuItems, and in
 * onFinish binds a new LeftMenuAdapter over that list to menuListView. The progress dialog is
 * dismissed on success, failure and finish, each time only if the activity is resumed.
 */
package com.ellatro.doit.home;

import org.json.JSONArray;
import org.json.JSONObject;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.adapter.LeftMenuAdapter;
import com.ellatro.doit.model.TitledItem;
import com.ellatro.doit.util.AppUtils;

class LeftMenuCategoryCallback extends AsyncHttpResponseHandler {

	final LeftMenuFragment menuFragment;

	LeftMenuCategoryCallback(LeftMenuFragment menuFragment) {
		this.menuFragment = menuFragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (this.menuFragment.activity.resumed) {
			AppUtils.showLoadingDialog(this.menuFragment.getActivity());
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		if (this.menuFragment.activity.resumed) {
			AppUtils.dismissProgress();
		}
		try {
			// Expects an array of objects holding catname, url and catid, which become title,
			// url and categoryId. A bad entry stops parsing there, but earlier items stay in
			// menuItems.
			JSONArray categories = new JSONArray(content);
			if (categories.length() > 0) {
				// The loop leaves through the return once i reaches the array length; an empty
				// array never enters it.
				for (int i = 0;; i++) {
					if (i >= categories.length()) {
						return;
					}
					JSONObject category = categories
							.getJSONObject(i);
					String title = category.getString("catname");
					String url = category.getString("url");
					int catId = category.getInt("catid");
					this.menuFragment.menuItem = new TitledItem();
					this.menuFragment.menuItem.setTitle(title);
					this.menuFragment.menuItem.setUrl(url);
					this.menuFragment.menuItem.setCategoryId(catId);
					this.menuFragment.menuItems
							.add(this.menuFragment.menuItem);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (this.menuFragment.activity.resumed) {
			AppUtils.dismissProgress();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (this.menuFragment.activity.resumed) {
			AppUtils.dismissProgress();
		}
		// The adapter is built whether the request succeeded or failed, over whatever menuItems
		// holds at that point; exceptions here are dropped.
		try {
			this.menuFragment.menuAdapter = new LeftMenuAdapter(
					this.menuFragment.getActivity(), this.menuFragment.menuItems);
			this.menuFragment.menuListView
					.setAdapter(this.menuFragment.menuAdapter);
		} catch (Exception e) {
		}
	}
}
