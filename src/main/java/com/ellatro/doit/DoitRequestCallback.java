/*
 * Response handler for DoitActivity whose overrides only call the superclass. Every callback keeps
 * the library's default behaviour, and the stored activity reference is never read.
 */
package com.ellatro.doit;

import com.async.http.client.AsyncHttpResponseHandler;

class DoitRequestCallback extends AsyncHttpResponseHandler {
    final DoitActivity doitActivity;

    DoitRequestCallback(DoitActivity doitActivity) {
        this.doitActivity = doitActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
