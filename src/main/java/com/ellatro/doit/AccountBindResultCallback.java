/*
 * Handles the reply to an account-binding request for AccountBingActivity. It logs the URL and
 * parameters and shows a loading indicator on start, toasts the server's resultMsg on success, and
 * on finish hides the indicator and reloads the bind state. Each UI step checks activity.resumed
 * first, so a reply that arrives while the screen is not resumed changes nothing on screen.
 */
package com.ellatro.doit;

import android.util.Log;

import com.async.http.client.AsyncHttpResponseHandler;
import com.async.http.client.RequestParams;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AccountBindResultCallback extends AsyncHttpResponseHandler {
    final AccountBingActivity activity;
    private final String url;
    private final RequestParams requestParams;

    AccountBindResultCallback(AccountBingActivity activity, String url, RequestParams requestParams) {
        this.activity = activity;
        this.url = url;
        this.requestParams = requestParams;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("data", "param----" + url + "?=" + requestParams);
        if (activity.resumed) {
            activity.showLoading();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        if (activity.resumed) {
            activity.dismissLoading();
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A reply that is not a JSON object or lacks resultMsg throws JSONException, and no
            // toast is shown.
            ToastUtils.show(activity, jsonObject.getString("resultMsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.resumed) {
            activity.dismissLoading();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.resumed) {
            activity.dismissLoading();
            try {
                // An exception from reloading the bind state is swallowed, so the previously shown
                // state stays on screen.
                activity.loadBindState();
            } catch (Exception e) {
            }
        }
    }

}
