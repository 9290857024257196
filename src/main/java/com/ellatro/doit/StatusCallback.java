package com.ellatro.doit;

import org.json.JSONObject;

class StatusCallback extends com.e.a.a.h {

	final BaseActivity activity;
	int status = -1;
	String message = "";

	StatusCallback(BaseActivity activity) {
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
	public void a(String content) {
		super.a(content);

		try {
			JSONObject json = new JSONObject(content);
			status = json.getInt("status");
			message = json.getString("message");

		} catch (Exception e) {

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
		try {
			com.ellatro.doit.util.ToastUtils.show(activity,
					message);

		} catch (Exception e) {

		}
	}

}
