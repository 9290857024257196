/*
 * Reads the unionid from the token response requested by WXEntryActivity.requestAccessToken and
 * routes it with open type "2". A non-empty UserSession.userId binds it to the current account
 * through loginWithOpenId; otherwise checkOpenIdAccount looks up a matching account. Loading is
 * dismissed on failure or finish, not on success.
 */
package com.sellelia.app.wxapi;

import android.text.TextUtils;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class UnionIdCallback extends AsyncHttpResponseHandler {
	final WXEntryActivity activity;

	UnionIdCallback(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (activity.resumed) {
			activity.showLoading();
		}
	}

	@Override
	public void onSuccess(String json) {
		super.onSuccess(json);

		try {
			JSONObject object = new JSONObject(json);
			String openId=object.getString("unionid");
			if(openId!=null){
				if (!TextUtils.isEmpty(UserSession.userId)) {
					activity.loginWithOpenId(openId, "2");
				} else {
					activity.checkOpenIdAccount(openId,"2");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (activity.resumed) {
			activity.dismissLoading();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (activity.resumed) {
			activity.dismissLoading();
		}
	}

}
