/*
 * Handles the request that sends a verification code. onSuccess reads "RCODE" and "MSG". onFinish
 * starts the button countdown when RCODE is 0; otherwise it shows the message or the network error
 * text as a toast.
 */
package com.ellatro.doit;

import android.text.TextUtils;

import com.sellelia.app.R;
import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback extends AsyncHttpResponseHandler {
    private int resultCode = -1;
    private String message;
    final ReGetPasswordActivity activity;

    SendCodeCallback(ReGetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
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
        // No progress dialog is used here, so a failure only sets the text that onFinish shows.
        message = activity.getString(R.string.network_no);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (resultCode == 0) {
            // 倒计时
            new VerifyCodeTimer(activity, 60 * 1000, 1000).start();
            ToastUtils.show(activity, activity.getString(R.string.send_code_success));
        } else {
            ToastUtils.show(activity, message);
        }
    }
}
