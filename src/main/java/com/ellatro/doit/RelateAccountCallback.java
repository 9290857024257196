/*
 * Handles the reply to linking an existing account with an access token. onSuccess reads "result"
 * and "resultMsg". For a result of 0 or 1, onFinish hides the loading view, marks the session
 * logged in, saves the user name and login flag to preferences, opens LoginActivity with the
 * token, and closes itself. Any other result only shows the message as a toast.
 */
package com.ellatro.doit;

import android.content.Intent;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;

import org.json.JSONObject;

class RelateAccountCallback extends AsyncHttpResponseHandler {
    /**
     * Starts at -1, so a failed request or unparsable body falls to the toast branch with an empty
     * resultMsg.
     */
    int result = -1;
    String resultMsg = "";
    final RelateOldAcountActivity activity;
    private final String accessToken;

    RelateAccountCallback(RelateOldAcountActivity activity, String accessToken) {
        this.activity = activity;
        this.accessToken = accessToken;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        System.out.println("返回的数据：" + content);
        try {
            JSONObject json = new JSONObject(content);
            result = json.getInt("result");
            resultMsg = json.getString("resultMsg");
        } catch (Exception ex) {
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.dismissLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissLoading();
        try {
            if (result == 1 || result == 0) {
                ToastUtils.show(activity, resultMsg);
                Intent intent = new Intent(
                        activity.getApplicationContext(),
                        LoginActivity.class);
                intent.putExtra("isBindOver", "y");
                intent.putExtra("accessToken", accessToken);
                UserSession.isLogin = true;
                // The saved name comes from the static UserSession.userName, not from this
                // response, so it must already be set.
                AppUtils.putStringPref(activity, "user_name",
                        UserSession.userName);
                AppUtils.putBooleanPref(activity, "islogin",
                        true);
                activity.startActivity(intent);
                activity.finish();
            } else {
                ToastUtils.show(activity, resultMsg);
            }
        } catch (Exception e) {
        }
    }
}
