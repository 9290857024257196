package com.ellatro.doit;

import com.e.a.a.h;
import com.ellatro.doit.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayRequestCallback extends h {
    final PayActivity activity;

    PayRequestCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(String content) {
        super.a(content);
        AppUtils.dismissProgress();
        try {
            JSONObject json = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Throwable error, String content) {
        super.a(error, content);
        AppUtils.dismissProgress();
    }

    @Override
    public void b() {
        super.b();
    }
}
