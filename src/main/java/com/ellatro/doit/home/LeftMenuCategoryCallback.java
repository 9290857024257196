package com.ellatro.doit.home;

import org.json.JSONArray;
import org.json.JSONObject;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.adapter.LeftMenuAdapter;
import com.ellatro.doit.model.TitledItem;
import com.ellatro.doit.util.AppUtils;

/**
 * Handles the category request. Items are parsed into menuItems, and the list adapter is built in
 * a separate step.
 */
class LeftMenuCategoryCallback extends AsyncHttpResponseHandler {

	final LeftMenuFragment menuFragment;

	LeftMenuCategoryCallback(LeftMenuFragment paramLeftMenuFragment) {
		this.menuFragment = paramLeftMenuFragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The loading dialog is shown and dismissed only while the activity is resumed.
		if (this.menuFragment.activity.resumed) {
			AppUtils.showLoadingDialog(this.menuFragment.getActivity());
		}
	}

	@Override
	public void onSuccess(String paramString) {
		super.onSuccess(paramString);
		if (this.menuFragment.activity.resumed) {
			AppUtils.dismissProgress();
		}
		try {
			// Expects an array of objects holding catname, url and catid, which become title,
			// url and categoryId. A bad entry stops parsing there, but earlier items stay in
			// menuItems.
			JSONArray localJSONArray = new JSONArray(paramString);
			if (localJSONArray.length() > 0) {
				// The loop exits through return after the last index, and an empty array adds
				// nothing.
				for (int i = 0;; i++) {
					if (i >= localJSONArray.length()) {
						return;
					}
					JSONObject localJSONObject = localJSONArray
							.getJSONObject(i);
					String str1 = localJSONObject.getString("catname");
					String str2 = localJSONObject.getString("url");
					int j = localJSONObject.getInt("catid");
					this.menuFragment.menuItem = new TitledItem();
					this.menuFragment.menuItem.setTitle(str1);
					this.menuFragment.menuItem.setUrl(str2);
					this.menuFragment.menuItem.setCategoryId(j);
					this.menuFragment.menuItems
							.add(this.menuFragment.menuItem);
				}
			}
		} catch (Exception localException) {
		}
	}

	@Override
	public void onFailure(Throwable paramThrowable, String paramString) {
		super.onFailure(paramThrowable, paramString);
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
		try {
			// Built from whatever menuItems holds at this point, which may be an empty list.
			this.menuFragment.menuAdapter = new LeftMenuAdapter(
					this.menuFragment.getActivity(), this.menuFragment.menuItems);
			this.menuFragment.menuListView
					.setAdapter(this.menuFragment.menuAdapter);
		} catch (Exception localException) {
		}
	}
}
