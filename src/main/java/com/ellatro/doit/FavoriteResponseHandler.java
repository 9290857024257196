package com.ellatro.doit;

import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Toasts the server's message and then reloads the detail with loadDetail(1).
 */
class FavoriteResponseHandler extends com.e.a.a.h {
    final ColDetailActivity activity;
    int status = -1;
    String message = null;

    FavoriteResponseHandler(ColDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(String response) {
        super.a(response);
        AppUtils.dismissProgress();
        try {
            JSONObject json = new JSONObject(response);
            // On a parse failure status stays -1 and message stays null, and b() still runs the
            // toast and the reload.
            status = json.getInt("status");
            message = json.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Throwable error, String response) {
        super.a(error, response);
        AppUtils.dismissProgress();
    }

    @Override
    public void b() {
        super.b();
        try {
            ToastUtils.show(activity, message);
            // The reload shares a try with the toast, so it is skipped if the toast throws.
            activity.loadDetail(1);
        } catch (Exception e) {
        }
    }
}
