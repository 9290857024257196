/*
 * Handles the profile update request. A progress dialog shows while it runs, and onSuccess stores
 * the "RCODE" value as a string. onFinish hides the dialog, then shows a success toast and closes
 * the personal screen when the code is "1", or shows a failure toast otherwise.
 */
package com.ellatro.doit;

import android.text.TextUtils;
import android.util.Log;

import com.sellelia.app.R;
import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateProfileCallback extends AsyncHttpResponseHandler {
    final PersonalActivity activity;
    /**
     * Kept as a string because org.json's getString coerces a numeric RCODE of 1 to "1", which
     * still matches the check below.
     */
    private String resultCode;

    UpdateProfileCallback(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtils.showProgress(activity.getString(
                R.string.loading_text), activity);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                resultCode = json.getString("RCODE");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        AppUtils.dismissProgress();
    }

    @Override
    public void onFinish() {
        AppUtils.dismissProgress();
        super.onFinish();
        try {
            Log.i("data", "resultCode----=" + resultCode);
            // equals is called on the literal, so a null resultCode from an empty body, a parse
            // error or a failed request counts as failure without throwing.
            if ("1".equals(resultCode)) {
                ToastUtils.show(
                        activity,
                        activity.getString(R.string.text_personal_update_success));
                activity.finish();
            } else {
                ToastUtils.show(activity, activity.getString(R.string.text_personal_update_failed));
            }
        } catch (Exception e) {
        }
    }
}
