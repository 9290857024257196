/*
 * Calls payAlipay off the main thread: with no discount it pays orderNo at orderTag, otherwise
 * orderNumber at the discount value.
 */
package com.ellatro.doit;

import android.text.TextUtils;
import android.util.Log;

class VipOrderThread extends Thread {

    String prize;
    final PayActivity activity;

    VipOrderThread(PayActivity activity) {
        super();
        this.activity = activity;
        // prize is copied from orderTag when the thread is built; run does not read it.
        prize = activity.orderTag;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(activity.discount)) {
            activity.payAlipay(activity.orderNo, activity.orderTag);
        } else {
            Log.i("data", "mVipOrder===" + activity.orderNumber);
            activity.payAlipay(activity.orderNumber, activity.discount);
        }
        super.run();
    }
}
