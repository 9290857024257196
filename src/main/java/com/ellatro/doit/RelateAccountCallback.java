package com.ellatro.doit;

import android.content.Intent;

import com.e.a.a.h;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;

import org.json.JSONObject;

class RelateAccountCallback extends h {
    int result = -1;
    String resultMsg = "";
    final RelateOldAcountActivity activity;
    private final String accessToken;

    RelateAccountCallback(RelateOldAcountActivity activity, String accessToken) {
        this.activity = activity;
        this.accessToken = accessToken;
    }

    @Override
    public void a() {
        super.a();
        activity.showLoading();
    }

    @Override
    public void a(String content) {
        super.a(content);
        System.out.println("返回的数据：" + content);
        try {
            JSONObject json = new JSONObject(content);
            result = json.getInt("result");
            resultMsg = json.getString("resultMsg");
        } catch (Exception ex) {
        }
    }

    @Override
    public void a(Throwable error, String content) {
        super.a(error, content);
        activity.dismissLoading();
    }

    @Override
    public void b() {
        super.b();
        activity.dismissLoading();
        try {
            if (result == 1 || result == 0) {
                ToastUtils.show(activity, resultMsg);
                Intent intent = new Intent(
                        activity.getApplicationContext(),
                        LoginActivity.class);
                intent.putExtra("isBindOver", "y");
                intent.putExtra("accessToken", accessToken);
                UserSession.isLogin = true;
                AppUtils.putStringPref(activity, "user_name",
                        UserSession.userName);
                AppUtils.putBooleanPref(activity, "islogin",
                        true);
                activity.startActivity(intent);
                activity.finish();
            } else {
                ToastUtils.show(activity, resultMsg);
            }
        } catch (Exception e) {
        }
    }
}
