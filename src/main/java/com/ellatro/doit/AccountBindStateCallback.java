/*
 * Reads three per-account token values from the JSON reply and locks the matching rows on
 * AccountBingActivity. onStart shows the loading indicator. onSuccess parses qqtoken, weixintoken
 * and weibotoken into private fields. onFinish hides the indicator and updates the rows from those
 * fields, so it relies on onSuccess having stored them first; after a failed request every field
 * keeps its empty default and no row changes.
 */
package com.ellatro.doit;

import android.util.Log;

import com.sellelia.app.R;
import com.async.http.client.AsyncHttpResponseHandler;

import org.json.JSONObject;

class AccountBindStateCallback extends AsyncHttpResponseHandler {
    /**
     * The empty defaults leave a row untouched when the key never arrives, because "2".equals("")
     * is false.
     */
    private String qqToken="";
    private String weixinToken = "";
    private String weiboToken = "";
    final AccountBingActivity accountBindActivity;

    AccountBindStateCallback(AccountBingActivity accountBindActivity) {
        this.accountBindActivity = accountBindActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        accountBindActivity.showLoading();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            System.out.println("bind:status:"+response);
           // A missing key makes getString throw into the empty catch. Fields read before the
           // failing key keep their values: qqtoken present but weixintoken missing still locks
           // the qq row, while weiboToken stays empty.
           JSONObject jsonObject = new JSONObject(response);
	            qqToken = jsonObject.getString("qqtoken");
	            weixinToken = jsonObject.getString("weixintoken");
	            weiboToken = jsonObject.getString("weibotoken");

        } catch (Exception e) {
        }
    }
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        accountBindActivity.dismissLoading();
        
    }
    @Override
    public void onFinish() {
        super.onFinish();
        accountBindActivity.dismissLoading();
        try {
            Log.i("data", "qq-------" + qqToken + "wb-------" + weiboToken + "wx----" + weixinToken);
            // Each of the three checks is independent. A token equal to "2" relabels its row with
            // text_account_bind, greys the text and makes its layout unclickable; rows whose token
            // differs keep their current state.
            if ("2".equals(qqToken)) {
                accountBindActivity.qqUnbindText.setText(accountBindActivity.getString(R.string.text_account_bind));
                accountBindActivity.qqUnbindText.setTextColor(accountBindActivity.getResources().getColor(R.color.light_gray));
                accountBindActivity.qqBindLayout.setClickable(false);
            }
            if ("2".equals(weiboToken)) {
                accountBindActivity.weiboUnbindText.setText(accountBindActivity.getString(R.string.text_account_bind));
                accountBindActivity.weiboUnbindText.setTextColor(accountBindActivity.getResources().getColor(R.color.light_gray));
                accountBindActivity.sinaBindLayout.setClickable(false);
            }
            if ("2".equals(weixinToken)) {
                accountBindActivity.weixinUnbindText.setText(accountBindActivity.getString(R.string.text_account_bind));
                accountBindActivity.weixinUnbindText.setTextColor(accountBindActivity.getResources().getColor(R.color.light_gray));
                accountBindActivity.weixinBindLayout.setClickable(false);
            }
        } catch (Exception e) {
        }
    }
}
