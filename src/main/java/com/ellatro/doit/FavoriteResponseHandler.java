/*
 * Handles the reply to a favorite request for the detail activity. It hides the progress indicator
 * and reads status and message from the JSON reply. In onFinish, on success and failure alike, it
 * toasts message and reloads the detail with loadDetail(1).
 */
package com.ellatro.doit;

import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteResponseHandler extends com.async.http.client.AsyncHttpResponseHandler {
    final ColDetailActivity activity;
    int status = -1;
    String message = null;

    FavoriteResponseHandler(ColDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        AppUtils.dismissProgress();
        try {
            JSONObject json = new JSONObject(response);
            // On a parse failure status stays -1 and message stays null, and onFinish() still runs the
            // toast and the reload.
            status = json.getInt("status");
            message = json.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String response) {
        // A failed request leaves status at -1 and message at null for onFinish.
        super.onFailure(error, response);
        AppUtils.dismissProgress();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        try {
            ToastUtils.show(activity, message);
            // The reload shares the toast's try block, so an exception thrown by the toast also
            // skips the reload.
            activity.loadDetail(1);
        } catch (Exception e) {
        }
    }
}
