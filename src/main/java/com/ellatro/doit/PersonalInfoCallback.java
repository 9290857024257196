package com.ellatro.doit;

import android.text.TextUtils;

import com.e.a.a.h;
import com.ellatro.doit.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoCallback extends h {
    final PersonalActivity activity;

    PersonalInfoCallback(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
        AppUtils.showLoadingDialog(activity);
    }

    @Override
    public void a(String content) {
        super.a(content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                JSONObject info = json.getJSONObject("passportInfo");
                activity.company = info.getString("company");
                activity.position = info.getString("position");
                JSONObject parent = json.getJSONObject("passport");
                activity.username = parent.getString("username");
                activity.email = parent.getString("email");
                activity.phone = parent.getString("mobile");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(Throwable error, String content) {
        super.a(error, content);
        AppUtils.dismissProgress();
    }

    @Override
    public void b() {
        AppUtils.dismissProgress();
        super.b();
        try {
            activity.fillFields();
        } catch (Exception e) {
        }
    }
}
