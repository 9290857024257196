package com.ellatro.doit;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONObject;

/**
 * QQ auth callback. Cancel toasts and clears debugFlag, and an error toasts error.errorDetail.
 */
class QqAuthListener implements IUiListener {
	final BaseActivity activity;

	QqAuthListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		ToastUtils.show(activity, "onCancel: ");
		if (BaseActivity.debugFlag) {
			BaseActivity.debugFlag = false;
		}
	}

	public void onError(UiError error) {
		ToastUtils.show(activity, "onError: " + error.errorDetail);
	}

	/**
	 * A null or empty JSON response shows a debug dialog and stops. Anything else goes to
	 * onAuthComplete, which is empty here and open to subclasses.
	 */
	public void onComplete(Object response) {
		if (response == null) {
			AppUtils.showDebugDialog(activity, "\u6769\u65bf\u6d16\u6d93\u8679\u2516",
					"\u9427\u8bf2\u7d8d\u6fb6\u8fab\u89e6");
			return;
		} else {
			JSONObject jsonResponse = (JSONObject) response;
			if (jsonResponse != null && jsonResponse.length() == 0) {
				AppUtils.showDebugDialog(activity, "\u6769\u65bf\u6d16\u6d93\u8679\u2516",
						"\u9427\u8bf2\u7d8d\u6fb6\u8fab\u89e6");
				return;
			}
			onAuthComplete((JSONObject) response);
			return;
		}
	}

	protected void onAuthComplete(JSONObject values) {

	}

}
