/*
 * Finishes login after the user fills in the profile on CompleteSelfInfoActivity. The request URL
 * and params are kept only for the log line in onStart, and the access token is handed on to
 * DoitActivity. On result 0 or 1, onFinish fills UserSession and saves the user name, login flag
 * and user id to preferences, then opens DoitActivity and closes the profile screen. Any other
 * result shows the text_login_fail1 toast.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.util.Log;

import com.sellelia.app.R;
import com.async.http.client.AsyncHttpResponseHandler;
import com.async.http.client.RequestParams;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;

import org.json.JSONObject;

/**
 * Login step after self-info completion. onSuccess(String) fills result, resultMsg and userId, and onFinish()
 * acts on them.
 */
class CompleteInfoLoginCallback extends AsyncHttpResponseHandler {
    final CompleteSelfInfoActivity completeSelfInfoActivity;
    private final String requestUrl;
    private final RequestParams requestParams;
    private final String accessToken;
    /**
     * A result of -1 means nothing was parsed, which leads to the failure branch in onFinish().
     */
    int result = -1;
    String resultMsg = null;
    String userId = null;

    CompleteInfoLoginCallback(CompleteSelfInfoActivity completeSelfInfoActivity, String requestUrl, RequestParams requestParams,String token) {
        this.completeSelfInfoActivity = completeSelfInfoActivity;
        this.requestUrl = requestUrl;
        this.requestParams = requestParams;
        this.accessToken = token;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("data", "reqURL=---" + requestUrl + "params===" + requestParams);
        completeSelfInfoActivity.showLoading();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("返回的数据：" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // passport is read before result, so a reply without a passport object throws here and
            // result stays at -1, even when the server reported success.
            JSONObject passport = jsonObject.getJSONObject("passport");
            result = jsonObject.getInt("result");
            resultMsg = jsonObject.getString("resultMsg");
            // If the id key is missing, userId stays null, but result and resultMsg have already
            // been set by then.
            userId = passport.getString("id");
        } catch (Exception e) {
        }
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        completeSelfInfoActivity.dismissLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        completeSelfInfoActivity.dismissLoading();
        try {
            if (result == 1 || result == 0) {
                ToastUtils.show(completeSelfInfoActivity, resultMsg);
                Intent intent = new Intent(completeSelfInfoActivity.getApplicationContext(), DoitActivity.class);
                // The extras carry the username held by the profile screen, a fixed "y" under
                // isBindOver, and the token passed to the constructor.
                intent.putExtra("username", completeSelfInfoActivity.username);
                intent.putExtra("isBindOver", "y");
                intent.putExtra("accessToken",accessToken);
                UserSession.userName = completeSelfInfoActivity.username;
                UserSession.isLogin = true;
                UserSession.userId = userId;
                // The user id is saved under the key "1", the same key PassportLoginCallback and
                // ThirdPartyLoginCallback write. A login through any of them overwrites the stored
                // id.
                AppUtils.putStringPref(completeSelfInfoActivity, "user_name", UserSession.userName);
                AppUtils.putBooleanPref(completeSelfInfoActivity, "islogin", true);
                AppUtils.putStringPref(completeSelfInfoActivity, "1", UserSession.userId);
                completeSelfInfoActivity.startActivity(intent);
                completeSelfInfoActivity.finish();
            } else {
                Log.i("data", "message----" + resultMsg);
                ToastUtils.show(completeSelfInfoActivity, completeSelfInfoActivity.getString(R.string.text_login_fail1));
            }
        } catch (Exception e) {
        }
    }
}
