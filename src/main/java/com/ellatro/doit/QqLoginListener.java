/*
 * Receives the SDK login result for LoginActivity. On completion it casts the response to
 * JSONObject, shows a success toast, stores access_token in fallbackToken and passes it to
 * loginWithOpenId with token type "1". Cancel and error are ignored.
 */
package com.ellatro.doit;

import android.util.Log;
import android.widget.Toast;

import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements com.tencent.tauth.IUiListener {
    final LoginActivity loginActivity;

    QqLoginListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onComplete(Object response) {
        if (response != null) {
            try {
                JSONObject json = (JSONObject) response;
                // The toast is shown before access_token is read, so it appears even when that key
                // is missing and loginWithOpenId never runs. A non-JSON response fails the cast
                // first, and the catch prints it.
                Toast.makeText(loginActivity, "登录成功", Toast.LENGTH_LONG).show();
                loginActivity.fallbackToken = json.getString("access_token");
                Log.i("data", "获取TOKEN---");
                if (loginActivity.fallbackToken != null) {
                    loginActivity.loginWithOpenId(loginActivity.fallbackToken, "1");
                } else {
                    Log.i("data", "绑定过了---");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
