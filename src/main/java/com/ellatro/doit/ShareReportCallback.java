/*
 * Handles the reply to LoadUrlActivity's share report. Success and failure both dismiss the
 * progress shown through AppUtils, and the reply body is ignored. onStart adds nothing to the
 * superclass, and onFinish only writes a log line.
 */
package com.ellatro.doit;

import android.util.Log;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.AppUtils;

class ShareReportCallback extends AsyncHttpResponseHandler {
    final LoadUrlActivity loadUrlActivity;

    ShareReportCallback(LoadUrlActivity loadUrlActivity) {
    	this.loadUrlActivity=loadUrlActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        AppUtils.dismissProgress();
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        AppUtils.dismissProgress();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        try {
            Log.i("data", "re----");
        } catch (Exception e) {
        }
    }
}
