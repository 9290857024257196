package com.sellelia.app.wxapi;

import com.e.a.a.h;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PassportCallback extends h {
	final WXEntryActivity activity;

	PassportCallback(WXEntryActivity activity) {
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
		if (activity.resumed) {
			activity.dismissLoading();
		}

		try {
			JSONObject object = new JSONObject(json);
			String resultMsg=object.getString("resultMsg");
			ToastUtils.show(activity, resultMsg);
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
