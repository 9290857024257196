/*
 * Passes the order string to a new d built on the pay activity, calls b with it, logs the returned
 * map and posts that map to the activity's handler in a message.
 */
package com.ellatro.doit;

import android.os.Message;
import android.util.Log;

import com.a.f.a.d;

import java.util.Map;

class AlipayRunnable implements Runnable {

    final PayActivity activity;
    private final String orderInfo;

    AlipayRunnable(PayActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        d thePay = new d(activity);
        // 调用支付接口，获取支付结果
        Map<String, String> result = thePay.b(orderInfo, true);
        Log.i("msp", result.toString());
        Message msg = new Message();
        // PayResultHandler reads a what of 1 as a payment result and 2 as an authorization result.
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
