/*
 * Callback for a com.tencent.tauth login flow that passes the response's access_token to the bind
 * activity's uploadLoginInfo with the value "1". Error and cancel do nothing.
 */
package com.ellatro.doit;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class AccountBindListener implements IUiListener {
    final AccountBingActivity activity;

    AccountBindListener(AccountBingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        if (null == response) {
            return;
        }
        try {
            // A response that is not a JSONObject, or has no access_token key, throws here and is
            // only logged, so uploadLoginInfo is not called.
            JSONObject jsonResponse = (JSONObject) response;
            String accessToken = jsonResponse.getString("access_token");
            if (accessToken != null) {
                activity.uploadLoginInfo(accessToken, "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }
}
