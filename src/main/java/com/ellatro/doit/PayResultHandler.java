/*
 * Handles results posted to the pay activity. A what of 1 wraps the map in PayResult; on status
 * "9000" it sets the static payStatus, submits the order, shows a toast and closes the activity. A
 * what of 2 wraps the map in AuthResult and shows a success or failure toast with the auth code.
 * Other codes are ignored, and any exception is only logged.
 */
package com.ellatro.doit;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ellatro.doit.pay.AuthResult;
import com.ellatro.doit.pay.PayResult;

import java.util.Map;

class PayResultHandler extends Handler {
    final PayActivity activity;

    PayResultHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // payStatus is static, so the paid flag outlives this activity instance
                        // after finish().
                        PayActivity.payStatus = 1;
                        // Without a discount, submitAlipayOrder runs on this handler's thread.
                        // With one, createOrder moves to a PayCompleteThread. In both cases
                        // finish() follows right after.
                        if (TextUtils.isEmpty(activity.discount)) {
                            activity.submitAlipayOrder();
                        } else {
                            new PayCompleteThread(activity).start();
                        }
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000")
                            && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // Both the success and failure toasts include the auth code.
                        Toast.makeText(activity,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(activity,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            Log.i("data", "异常===" + e.getMessage());
        }
    }
}
