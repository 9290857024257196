/*
 * Handles the server's reply to a head image upload. onStart shows a progress dialog, but only for
 * a logged-in user. onSuccess reads the result code, the message and the new head image URL from
 * the JSON body into fields. onFinish dismisses the dialog and picks a toast from resultCode. It
 * also reloads user info when the code is 0.
 */
package com.ellatro.doit.home;

import android.util.Log;

import com.sellelia.app.R;
import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONObject;

/**
 * HTTP回调处理
 */
class HeadUploadResponseHandler extends AsyncHttpResponseHandler {

	final PersonalFragment fragment;
	String resultMessage = null;
	String headImageUrl = null;
	/**
	 * Stays -1 unless onSuccess parsed "result", so a failed request or a bad body shows the
	 * failure toast in onFinish.
	 */
	int resultCode = -1;

	HeadUploadResponseHandler(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (fragment.isUserLoggedIn())
			AppUtils.showProgress(fragment.getString(R.string.text_head_upload),
					fragment.hostActivity);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			JSONObject json = new JSONObject(content);
			resultMessage = json.getString("resultMsg");
			resultCode = json.getInt("result");
			JSONObject passportInfo = json.getJSONObject("passportInfo");
			headImageUrl = passportInfo.getString("headimage");
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		AppUtils.dismissProgress();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		AppUtils.dismissProgress();
		try {
			Log.i("data", "msg-----" + resultMessage);
			// Any code other than -1 and 0 shows no toast and reloads nothing.
			switch (resultCode) {
			case -1:
				ToastUtils.showToast(fragment.getActivity(),
						fragment.getString(R.string.text_head_upload1));
				break;
			case 0:
				fragment.loadUserInfo();
				ToastUtils.showToast(fragment.getActivity(),
						fragment.getString(R.string.text_head_upload2));
				break;
			}
		} catch (Exception e) {
			ToastUtils.showToast(fragment.getActivity(),
					fragment.getString(R.string.text_head_upload1));
		}
	}

}
