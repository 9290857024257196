package com.ellatro.doit;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

class QqLoginListener2  extends QqAuthListener {
	final BaseActivity activity2;

	QqLoginListener2(BaseActivity activity) {
		super(activity);
		this.activity2 = activity;
	}

	@Override
	protected void onAuthComplete(final JSONObject values) {

		Log.d("SDKQQAgentPref",
				"AuthorSwitch_SDK:"
						+ SystemClock.elapsedRealtime());
		BaseActivity.applyAuthResult( values);
		BaseActivity.startQqLogin();

	}
}
