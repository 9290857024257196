/*
 * Receives WeChat payment results: onCreate and onNewIntent hand the intent to api.handleIntent,
 * which calls onResp. The static payResult starts at -1, is set to 1 only on errCode 0 and is
 * never reset here, so it can still be read after this activity finishes.
 */
package com.sellelia.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sellelia.app.R;
import com.ellatro.doit.util.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	private IWXAPI api;
	public static int payResult = -1;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.wxpay_result);
        
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Codes 0, -3 and -2 each show their own tip, while any other code shows nothing. Every
		// response finishes the activity.
		switch (resp.errCode) {
		case 0:
    		payResult = 1;
    		ToastUtils.show(this, getString(R.string.text_pay_tips4));
			break;
		case -3:
    		ToastUtils.show(this, getString(R.string.text_pay_tips2));
			break;
		case -2:
    		ToastUtils.show(this, getString(R.string.text_pay_tips8));
			break;
		}
		finish();
	}
}
