/*
 * Handles the outcome of a Weibo OAuth login started from the account-binding screen. When the
 * token is valid, it uploads the token with type "3", stores it through AccountStore and the
 * static UserSession, and shows a success toast. When the session is invalid, the user cancels or
 * the SDK reports an error, it only shows a toast.
 */
package com.ellatro.doit;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sellelia.app.R;
import com.ellatro.doit.model.AccountStore;
import com.ellatro.doit.util.UserSession;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class BindAuthListener implements WeiboAuthListener {
    final AccountBingActivity activity;

    BindAuthListener(AccountBingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken.isSessionValid()) {
            String accToken = accessToken.getToken();
            activity.uploadLoginInfo(accToken, "3");
            AccountStore.saveAccessToken(activity, accessToken);
            // UserSession.weiboToken is static, so the token stays readable by other screens after
            // this activity closes.
            UserSession.weiboToken = accToken;
            Toast.makeText(activity,
                    R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // An invalid session can still carry an authorization code in the bundle; it is
            // appended to the failure text only when non-empty.
            String code = values.getString("code");
            String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity,
                R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(activity,
                "Auth exception: " + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
