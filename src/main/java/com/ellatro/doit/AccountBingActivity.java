/*
 * Lets the signed-in user link QQ, WeChat and Weibo accounts to their passport id. onCreate
 * creates the three SDK clients before wiring the views, so each click handler finds its client
 * ready, and onResume asks the server for the current bind state every time the screen shows. Row
 * taps go through onClick to bindQq, bindWeixin or bindSina, and each one starts that service's
 * authorization. The Weibo SSO result comes back through onActivityResult, and uploadLoginInfo
 * posts an obtained open id with its provider type to the bind endpoint.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.async.http.client.RequestParams;
import com.sellelia.app.R;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class AccountBingActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout qqBindLayout;
	RelativeLayout weixinBindLayout;
	RelativeLayout sinaBindLayout;

	TextView qqUnbindText, weixinUnbindText, weiboUnbindText;

	private TextView backButton;
	private TextView titleText;
	private ImageView topBackImage;

	private String serialNumber;// 设备序列号

	/**
	 * Must run after setContentView, because every lookup below searches the inflated layout; the
	 * three bind rows and the back image all report to onClick.
	 */
	public void initViews() {
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		backButton.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.text_setting_account));

		topBackImage = (ImageView) findViewById(R.id.img_mycollection_back);
		topBackImage.setOnClickListener(this);

		qqBindLayout = (RelativeLayout) findViewById(R.id.re_account_bing_qq);
		qqBindLayout.setOnClickListener(this);

		weixinBindLayout = (RelativeLayout) findViewById(R.id.re_account_bing_weixin);
		weixinBindLayout.setOnClickListener(this);

		sinaBindLayout = (RelativeLayout) findViewById(R.id.re_account_bing_sina);
		sinaBindLayout.setOnClickListener(this);

		qqUnbindText = (TextView) findViewById(R.id.text_unbind_qq);
		weiboUnbindText = (TextView) findViewById(R.id.text_unbind_weibo);
		weixinUnbindText = (TextView) findViewById(R.id.text_unbind_weixin);

	}

	/**
	 * Sends only the passport id from UserSession; the reply is handled by
	 * AccountBindStateCallback, which is given this activity.
	 */
	public void loadBindState() {
		String url = ApiUrls.BIND_STATE_URL;
		RequestParams params = new RequestParams();
		params.put("passportId", UserSession.userId);
		DoitApplication.httpClient.post(url, params,
				new AccountBindStateCallback(this));
	}

	/**
	 * Builds the bind request from the caller's open id and provider type, plus the session's user
	 * name and passport id. The serial number is resolved, from the session or else from the
	 * stored preference, and logged, but it is not added to the request.
	 */
	public void uploadLoginInfo(String openId, String openType) {
		serialNumber = UserSession.serialNumber;
		if (serialNumber == null) { // 获取设备序列号
			serialNumber = AppUtils.getStringPref(getApplicationContext(),
					"serial_number");
		}
		Log.i("data", "serialNumber-----" + serialNumber);
		String url = ApiUrls.BIND_ACCOUNT_URL;
		RequestParams params = new RequestParams();
		params.put("openId", openId);
		params.put("nickname", UserSession.userName);
		params.put("opentype", openType);
		params.put("passportId", UserSession.userId);

		DoitApplication.httpClient.post(url, params,
				new AccountBindResultCallback(this, url, params));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Errors while starting the request are swallowed, so a failure never interrupts resuming
		// the screen.
		try {
			loadBindState();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_bind);

		DoitApplication.getInstance().addActivity(AccountBingActivity.this);

		// The SDK clients are created before initViews registers the click listeners, so no bind
		// method can run against an unset client.
		initQqApi();
		initWeixinApi();
		initSinaSdk();

		initViews();
	}

	/**
	 * 微信授权登录
	 */
	private void initWeixinApi() {
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
		// 将该app注册到微信
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
	}

	/**
	 * QQ授权登录
	 */
	private IUiListener tencentListener;

	private void initQqApi() {
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		scope = "all";
		tencentListener = new AccountBindListener(this);
	}

	/**
	 * 新浪微博授权相关信息
	 */
	private SsoHandler sinaSsoHandler;

	private void initSinaSdk() {
		AuthInfo authInfo = new AuthInfo(this, "YOUR_SINA_APP_KEY",
				"http://www.redirect.example", "all");
		sinaSsoHandler = new SsoHandler(this, authInfo);
	}

	/**
	 * The null check matters only if initSinaSdk did not run. The result reaches BindAuthListener
	 * only because onActivityResult forwards to authorizeCallBack.
	 */
	public void bindSina() {
		if (sinaSsoHandler != null) {
			// 授权结果由 BindAuthListener 处理
			sinaSsoHandler.authorize(new BindAuthListener(this));
		}
	}

	/**
	 * Once QQ is installed there are three paths. With no valid session it starts a fresh login.
	 * With a valid session and debugFlag set, it logs out and logs in again. With a valid session
	 * and debugFlag clear, it logs out and calls startQqLogin. The first two paths clear
	 * debugFlag, so a later tap with a valid session takes the third path.
	 */
	public void bindQq() {
		if (AppUtils.isQqInstalled(this)) {
			Log.i("data", "mTencent.isSessionValid()==="
					+ tencent.isSessionValid());
			if (!tencent.isSessionValid()) // 检查是否登录
			{
				tencent.login(this, "all", tencentListener);
				debugFlag = false;
				Log.d("SDKQQAgentPref",
						"FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
			} else {
				if (debugFlag) {
					tencent.logout(this);
					tencent.login(this, "all", tencentListener);
					debugFlag = false;

					Log.d("SDKQQAgentPref",
							"FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
				} else {
					tencent.logout(this); // 先退出再绑定
					startQqLogin();
				}
			}
		} else {
			ToastUtils.show(this, getString(R.string.text_account_noqq));
		}
	}

	/**
	 * The request carries the user-info scope and a fixed state value; the reply is not handled in
	 * this class.
	 */
	public void bindWeixin() {
		if (AppUtils.isWeixinInstalled(this)) {
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "carjob_wx_login";
			wxApi.sendReq(req);
		} else {
			ToastUtils.show(this, getString(R.string.text_account_noweixin));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result to the SSO handler is what completes a Weibo authorization started
		// by bindSina; without it the listener never hears back.
		try {
			if (sinaSsoHandler != null) {
				sinaSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			// An exception from the handler is only logged, together with the access_token extra
			// of the returned intent.
			Log.i("data", "token---" + data.getStringExtra("access_token"));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_account_bing_qq:
			bindQq();
			break;
		case R.id.re_account_bing_weixin:
			bindWeixin();
			break;
		case R.id.re_account_bing_sina:
			bindSina();
			break;
		case R.id.img_mycollection_back:
			finish();
			break;
		default:
			break;
		}
	}

}
