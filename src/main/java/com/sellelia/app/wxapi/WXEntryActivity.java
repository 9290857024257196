/*
 * Receives results from the WeChat SDK: onCreate and onNewIntent pass the intent to
 * wxApi.handleIntent, which calls onReq or onResp. A successful login authorization sends its code
 * to requestAccessToken, and UnionIdCallback then calls loginWithOpenId or checkOpenIdAccount,
 * each starting a further request with its own callback. Those callbacks check the resumed flag
 * before touching loading, since onResp finishes the activity right after the first request is
 * sent.
 */
package com.sellelia.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sellelia.app.R;
import com.async.http.client.RequestParams;
import com.ellatro.doit.BaseActivity;
import com.ellatro.doit.DoitApplication;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享回调，获取accesstoken
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

	//app的series  for UserSession.serialNumber
	private String serialNumber;


	/**
	 *
	 * @param code
	 * @param appid
	 * @param secret
	 * 微信获取accesstoken
     */
	private void requestAccessToken(String code, String appid,String secret){
		// Values are concatenated into the query without URL encoding, and the response goes to
		// UnionIdCallback.
		String url = ApiUrls.wxAccessTokenUrl + "?" +
				"appid=" + appid + "&secret="+secret+"&code=" + code + "&grant_type=authorization_code";

		DoitApplication.httpClient.get(url, new UnionIdCallback(this));
	}


	/**
	 *
	 * @param openId
     */
	public void loginWithOpenId(String openId,String openType) {
		serialNumber = UserSession.serialNumber;
		if(serialNumber == null) {
			serialNumber = AppUtils.getStringPref(getApplicationContext(), "serial_number");
		}

		Log.i("data","serialNumber-----"+serialNumber);
		String url = ApiUrls.bindOpenIdUrl;
		RequestParams params = new RequestParams();
		// Binds openId to the account identified by UserSession.userId and userName, and
		// PassportCallback reports the server's message.
		params.put("openId", openId);
		params.put("nickname", UserSession.userName);
		params.put("opentype",openType );
		params.put("passportId", UserSession.userId);

		DoitApplication.httpClient.get(url, params, new PassportCallback(this));
	}

	/**
	 *
	 * @param openId
	 * @param openType
	 */
	public void checkOpenIdAccount(String openId,String openType) {
		// Uses UserSession.serialNumber, or the serial_number preference when that is null, and
		// sends it as series. ThirdPartyLoginCallback receives the response along with the openId
		// and type.
		serialNumber = UserSession.serialNumber;
		if (serialNumber==null){
			serialNumber = AppUtils.getStringPref(getApplicationContext(), "serial_number");
		}

		String url = ApiUrls.openIdLoginUrl;
		RequestParams params = new RequestParams();
		params.put("openId", openId);
		params.put("opentype", openType);
		params.put("series", serialNumber);

		DoitApplication.httpClient.get(url, params, new ThirdPartyLoginCallback(this, openId, openType));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wxentry);
		if(wxApi==null){
			wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID", true); 
		}
		wxApi.handleIntent(getIntent(), this);
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this new intent before it is dispatched.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        // No request type is handled, so every request is ignored.
        switch (req.getType()) {
        default:
            break;
    }
	}

	/**
	 *
	 * @param resp
     */
	@Override
	public void onResp(BaseResp resp) {
		String result = "";
		switch(resp.errCode){
		case BaseResp.ErrCode.ERR_OK:
			int type = resp.getType();
			// Type 1 is treated as login authorization and type 2 as share. An ERR_OK response of
			// any other type leaves result empty, so the fallback toast below is shown.
			if(type==1) {//登录授权
				result = "授权成功";
				String code=((SendAuth.Resp)resp).code;
				if (code!=null){
					requestAccessToken(code, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
				}
				finish();
			}
			else if (type == 2) {//分享
				result = "分享成功";
				finish();
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "授权取消";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "授权失败";
			break;
		default:
			result = "授权异常";
			finish();
			break;
		}

		if(!TextUtils.isEmpty(result)){
			ToastUtils.show(this, result);
		}else{
			ToastUtils.show(this, "授权异常");
		}

		// Every path reaches this finish(), so the activity also closes after a cancel or denial;
		// the earlier finish() calls inside the cases repeat it.
		finish();
	}
}
