/*
 * Builds the pay request and passes it to PayActivity.payWeixin on whichever thread runs this
 * runnable.
 */
package com.ellatro.doit;

import android.text.TextUtils;

import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.UserSession;

class PayRequestRunnable implements Runnable {
    final PayActivity activity;

    PayRequestRunnable(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without a discount, the order number goes in the URL with an empty body and
        // name_type=video. With a discount, buildOrderJson(2) supplies the body and the URL only
        // adds name_type=vip.
        if (TextUtils.isEmpty(activity.discount)) {
            String buyUrl = ApiUrls.shopPayUrl
                    + "&name_type=video&pay_type=2&userid="
                    + UserSession.userId + "&order="
                    + activity.orderNo;
            activity.payWeixin("", buyUrl);
        } else {
            String orderStr = activity.buildOrderJson(2);
            activity.payWeixin(orderStr, ApiUrls.shopPayUrl + "&name_type=vip");
        }
    }
}
