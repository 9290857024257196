/*
 * Auth listener for QQ login. On completion it logs the elapsed time, stores the token and open id
 * on `tencent`, and then calls startQqLogin, which needs that session.
 */
package com.ellatro.doit;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

class QqLoginBackupListener extends QqAuthListener {
final BaseActivity baseActivity;

QqLoginBackupListener(BaseActivity activity) {
	super(activity);
	this.baseActivity = activity;
}

@Override
protected void onAuthComplete(final JSONObject values) {

	Log.d("SDKQQAgentPref",
			"AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
	BaseActivity.applyAuthResult(values);
	BaseActivity.startQqLogin();
}
}
