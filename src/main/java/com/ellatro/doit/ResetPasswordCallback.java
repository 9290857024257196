package com.ellatro.doit;

import android.content.Intent;
import android.text.TextUtils;

import com.sellelia.app.R;
import com.e.a.a.h;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordCallback extends h {
    private int resultCode = -1;
    private String message;
    final ReGetPasswordActivity activity;

    ResetPasswordCallback(ReGetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
        AppUtils.showProgress(activity.getString(R.string.reset_ing), activity);
    }

    @Override
    public void a(String content) {
        super.a(content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                resultCode = json.getInt("RCODE");
                message = json.getString("MSG");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(Throwable error, String content) {
        super.a(error, content);
        error.printStackTrace();
        message = activity.getString(R.string.network_no);
        AppUtils.dismissProgress();
    }

    @Override
    public void b() {
        super.b();
        AppUtils.dismissProgress();
        if (resultCode == 0) {
            ToastUtils.show(activity.getApplicationContext(), activity.getString(R.string.reset_succeed));
            // 直接跳到登录界面
            Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
            activity.startActivity(intent);
        } else {
            ToastUtils.show(activity.getApplicationContext(), message);
        }
    }
}
