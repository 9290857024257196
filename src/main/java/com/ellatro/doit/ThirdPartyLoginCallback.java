/*
 * Handles the server reply to a third-party login started from LoginActivity, keeping the
 * provider's access token and token type for the hand-over. onSuccess reads result as a string.
 * "1" opens CompleteSelfInfoActivity with the token and type and closes the login screen. "0"
 * fills UserSession and preferences from the passport and opens DoitActivity. Any other value does
 * nothing. onStart shows the loading indicator while the activity is resumed, and onFailure and
 * onFinish only hide it.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.util.Log;

import com.async.http.client.AsyncHttpResponseHandler;
import com.async.http.client.RequestParams;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ThirdPartyLoginCallback extends AsyncHttpResponseHandler {
    final LoginActivity loginActivity;
    private final String requestUrl;
    private final RequestParams requestParams;
    private final String accessToken;
    private final String tokenType;

    ThirdPartyLoginCallback(LoginActivity loginActivity, String requestUrl, RequestParams requestParams,String accessToken,String tokenType) {
        this.loginActivity = loginActivity;
        this.requestUrl = requestUrl;
        this.requestParams = requestParams;
        this.accessToken = accessToken;
        this.tokenType = tokenType;
    }

    @Override
    public void onStart() {
        super.onStart();
        // requestUrl and requestParams are used only in this log line.
        Log.i("data", "param----" + requestUrl + "?=" + requestParams);
        if (loginActivity.resumed) {
            loginActivity.showLoading();
        }
    }

    @Override
    public void onSuccess(String response) {
        System.out.println("三方登录后返回的结果：" + response);
        super.onSuccess(response);
        if (loginActivity.resumed) {
            loginActivity.dismissLoading();
        }
        try {
            JSONObject json = new JSONObject(response);
            String result = json.getString("result");
            if ("1".equals(result)) {
                Intent intent = new Intent(loginActivity.getApplicationContext(), CompleteSelfInfoActivity.class);
                intent.putExtra("accessToken", accessToken);
                intent.putExtra("tokentype", tokenType);
                // The provider token and type travel under the keys accessToken and tokentype,
                // with 2121 as the request code.
                loginActivity.startActivityForResult(intent, 2121);
                loginActivity.finish();
            } else if ("0".equals(result)) {
                 json = new JSONObject(response);
                JSONObject passport = json.getJSONObject("passport");
                JSONObject passportInfo = json.getJSONObject("passportInfo");
                // A missing username, headimage or id throws JSONException to the outer catch.
                // None of the session or preference writes below then run, and the user stays on
                // the login screen.
                String username = passport.getString("username");
                String headImage = passportInfo.getString("headimage");
                String userId = passport.getString("id");
                Log.i("data", "userid----" + userId);
                Log.i("data", "username----" + username);
                String userToken = null;
                // This local tokenType shadows the field, so the loop never changes the type given
                // to the constructor.
                String tokenType = null;
                try {
                    // An entry of type "1" sets UserSession.qqToken and one of type "3" sets
                    // UserSession.weiboToken, with the last entry of each type winning; other
                    // types are skipped. A missing array or a bad entry ends the loop silently,
                    // keeping the tokens already set.
                    JSONArray userTokens = passport.getJSONArray("usertoken");
                    for (int i = 0; i < userTokens.length(); i++) {
                        JSONObject tokenEntry = userTokens.getJSONObject(i);
                        userToken = tokenEntry.getString("user_token");
                        tokenType = tokenEntry.getString("user_token_type");
                        if ("1".equals(tokenType)) {
                            UserSession.qqToken = userToken;
                        } else if ("3".equals(tokenType)) {
                            UserSession.weiboToken = userToken;
                        }
                    }
                } catch (Exception e) {
                }
                UserSession.isLogin = true;
                UserSession.userName = username;
                UserSession.headImage = headImage;
                UserSession.userId = userId;
                AppUtils.putStringPref(loginActivity, "1", UserSession.userId);
                try {
                    // These three writes share their own catch, so an exception here still lets
                    // user_name and islogin be saved and navigation proceed.
                    AppUtils.putStringPref(loginActivity, "qq_token", UserSession.qqToken);
                    AppUtils.putStringPref(loginActivity, "weibo_token", UserSession.weiboToken);
                    AppUtils.putStringPref(loginActivity, "hean_icon", UserSession.headImage);
                } catch (Exception e) {
                }
                AppUtils.putStringPref(loginActivity, "user_name", UserSession.userName);
                AppUtils.putBooleanPref(loginActivity, "islogin", true);
                Intent intent = new Intent(loginActivity.getApplicationContext(), DoitActivity.class);
                loginActivity.startActivity(intent);
                loginActivity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (loginActivity.resumed) {
            loginActivity.dismissLoading();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (loginActivity.resumed) {
            loginActivity.dismissLoading();
        }
    }
}
