package com.ellatro.doit;

import android.text.TextUtils;

import com.sellelia.app.R;
import com.e.a.a.h;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback extends h {
    private int resultCode = -1;
    private String message;
    final ReGetPasswordActivity activity;

    SendCodeCallback(ReGetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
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
        message = activity.getString(R.string.network_no);
    }

    @Override
    public void b() {
        super.b();
        if (resultCode == 0) {
            // 倒计时
            new VerifyCodeTimer(activity, 60 * 1000, 1000).start();
            ToastUtils.show(activity, activity.getString(R.string.send_code_success));
        } else {
            ToastUtils.show(activity, message);
        }
    }
}
