/*
 * Loads the VIP products for MyVipActivity into vipItems and shows them through a new VipAdapter
 * when the reply's code is 0. Each row is stored in an AddressInfo: price goes to name,
 * couponPrice to phone, content to email and title to address.
 */
package com.ellatro.doit;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.adapter.VipAdapter;
import com.ellatro.doit.model.AddressInfo;
import com.ellatro.doit.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class MyVipProductCallback extends AsyncHttpResponseHandler {
	final MyVipActivity activity;
	/**
	 * Starts at -1, so a reply that fails to parse before code is read leaves the list's adapter
	 * unchanged in onFinish.
	 */
	int code = -1;
	MyVipProductCallback(MyVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		AppUtils.showLoadingDialog(activity);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		AppUtils.dismissProgress();
		try {
			// vipItems is cleared before parsing. A row missing a key ends the loop, and the rows
			// added before it are kept.
			activity.vipItems.clear();
			JSONObject jObject = new JSONObject(content);
			code = jObject.getInt("code");
			JSONArray jArray = jObject.getJSONArray("rows");
			if (jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					activity.vipInfo = new AddressInfo();
					activity.vipInfo.setId(jsonObject.getString("id"));
					activity.vipInfo.setName(jsonObject.getString("price"));
					activity.vipInfo.setPhone(jsonObject.getString("couponPrice"));
					activity.vipInfo.setEmail(jsonObject.getString("content"));
					activity.vipInfo.setAddress(jsonObject.getString("title"));
					activity.vipItems.add(activity.vipInfo);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (this != null) {
			AppUtils.dismissProgress();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (this != null) {
			AppUtils.dismissProgress();
		}
		try {
			// Only code 0 attaches a new adapter; any other code leaves vipList with the adapter
			// it already has.
			switch (code) {
				case 0:// 操作成功
					activity.adapter = new VipAdapter(activity, activity.vipItems);
					activity.vipList.setAdapter(activity.adapter);
					break;
				default:
					break;
			}
		} catch (Exception e) {
		}
	}
}
