package com.sellelia.app.wxapi;

import android.text.TextUtils;

import com.e.a.a.h;
import com.ellatro.doit.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class UnionIdCallback extends h {
	final WXEntryActivity activity;

	UnionIdCallback(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		super.a();
		if (activity.resumed) {
			activity.showLoading();
		}
	}

	@Override
	public void a(String json) {
		super.a(json);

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
	public void a(Throwable error, String content) {
		super.a(error, content);
		if (activity.resumed) {
			activity.dismissLoading();
		}
	}

	@Override
	public void b() {
		super.b();
		if (activity.resumed) {
			activity.dismissLoading();
		}
	}

}
