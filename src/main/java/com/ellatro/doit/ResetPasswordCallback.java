/*
 * Handles the reset-password request. onStart shows a progress dialog with the resetting text.
 * onSuccess reads "RCODE" and "MSG". onFinish hides the dialog, then either shows a success toast
 * and opens LoginActivity or shows the message as a toast.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.text.TextUtils;

import com.sellelia.app.R;
import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordCallback extends AsyncHttpResponseHandler {
    /**
     * -1 means no code was parsed, and only 0 counts as success, so an empty body or a JSON error
     * goes to the message toast.
     */
    private int resultCode = -1;
    private String message;
    final ReGetPasswordActivity activity;

    ResetPasswordCallback(ReGetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtils.showProgress(activity.getString(R.string.reset_ing), activity);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                resultCode = json.getInt("RCODE");
                message = json.getString("MSG");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        error.printStackTrace();
        // The network error text replaces message so the toast in onFinish has something to show
        // after a failure.
        message = activity.getString(R.string.network_no);
        AppUtils.dismissProgress();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        AppUtils.dismissProgress();
        if (resultCode == 0) {
            ToastUtils.show(activity.getApplicationContext(), activity.getString(R.string.reset_succeed));
            // 直接跳到登录界面
            Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
            activity.startActivity(intent);
        } else {
            ToastUtils.show(activity.getApplicationContext(), message);
        }
    }
}
