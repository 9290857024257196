/*
 * Loads the order shown on the pay screen. onStart shows a loading dialog. onSuccess copies the
 * title, prices, thumbnail URL and order number from the "msg" object into PayActivity fields.
 * onFinish writes each non-empty field into its view. Because reading and display are split, a
 * response that lacks a later key still shows the fields read before it.
 */
package com.ellatro.doit;

import android.text.Html;
import android.text.TextUtils;

import com.sellelia.app.R;
import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.AppUtils;

import org.json.JSONObject;

class PayInfoCallback extends AsyncHttpResponseHandler {
    final PayActivity activity;

    PayInfoCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtils.showLoadingDialog(activity);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        AppUtils.dismissProgress();
        try {
            JSONObject json = new JSONObject(content);
            JSONObject j = json.getJSONObject("msg");
            activity.orderTitle = j.getString("title");
            // ord_prize feeds the first price line; new_prize feeds the discount line and the buy
            // button.
            activity.orderNoteText = j.getString("ord_prize");
            // 现在的价格
            activity.orderTag = j.getString("new_prize");
            activity.orderThumbUrl = j.getString("tbumb");
            // orderNo stays on the activity for the later pay steps, such as the URL in
            // PayRequestRunnable and the call in VipOrderThread.
            activity.orderNo = j.getString("order");
        } catch (Exception ex) {
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        AppUtils.dismissProgress();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        AppUtils.dismissProgress();
        try {
            if (!TextUtils.isEmpty(activity.orderTitle)) {
                activity.orderNameView.setText(activity.orderTitle);
            }
            if (!TextUtils.isEmpty(activity.orderNoteText)) {
                activity.priceView.setText(activity.getString(R.string.text_buy_tip1)
                        + activity.orderNoteText);
            }
            if (!TextUtils.isEmpty(activity.orderTag)) {
                activity.discountView
                        .setText(activity.getString(R.string.text_buy_tip2)
                                + activity.orderTag);
                // The button text joins the fromHtml result of the yen entity, the current price,
                // a space and the pay label; for orderTag "9.9" that is the entity result, then
                // "9.9 ", then the label.
                String buyTip = Html.fromHtml("&yen") + activity.orderTag + " " + activity.getString(R.string.text_pay);
                activity.buyButton.setText(buyTip);
            }
            if (!TextUtils.isEmpty(activity.orderThumbUrl)) {
                activity.orderImage.loadImage(activity, activity.orderThumbUrl, R.drawable.info_default);
            }
        } catch (Exception e) {
        }
    }
}
