/*
 * Handles the reply to a pay request. It hides the progress dialog on success or failure, parses
 * the success body as JSON, and logs a stack trace when the body is not a JSON object.
 */
package com.ellatro.doit;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayRequestCallback extends AsyncHttpResponseHandler {
    final PayActivity activity;

    PayRequestCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // The dialog is dismissed here and in onFailure because onFinish does not touch it.
        AppUtils.dismissProgress();
        try {
            JSONObject json = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        AppUtils.dismissProgress();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
