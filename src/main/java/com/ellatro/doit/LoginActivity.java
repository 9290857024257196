/*
 * Account login, registration and QQ, WeChat and Weibo sign-in on one screen. onCreate first sets
 * up the three SDK handles and then binds the views, so every button already has a working handle
 * when it is tapped. Clicks go through onClick to validation methods. Those methods send GET
 * requests to the shared http client, and the callback objects receive this activity. The title
 * text serves as the mode flag: when it shows the register string, back returns to the login form;
 * otherwise back closes the activity. onActivityResult passes each result to the Weibo SSO
 * handler, then handles its own request code.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellelia.app.R;
import com.async.http.client.RequestParams;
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

public class LoginActivity extends BaseActivity implements OnClickListener {

	private TextView backButton;
	private TextView titleText;
	private TextView findPasswordButton;

	private TextView loginButton;
	private TextView registerButton;
	private TextView registerTopButton;

	private TextView loginTab;

	private TextView registerTab;
	private EditText accountEdit;
	private EditText passwordEdit;

	private EditText registerEmailEdit;
	private EditText usernameEdit;
	private EditText registerPasswordEdit;
	private EditText confirmPasswordEdit;

	private LinearLayout loginForm;
	private LinearLayout registerForm;

	private ImageView closeButton;

	private ImageView qqButton;
	private ImageView weixinButton;
	private ImageView weiboButton;

	/**
	 * Filled just before each request from UserSession.serialNumber, or from the "serial_number"
	 * preference when that is null, and sent as the "series" parameter.
	 */
	private String serialNumber;

	/**
	 * Package-visible so other classes in the package can read the trimmed account after
	 * submitLogin sets it.
	 */
	String account;
	private String password;
	private String registerEmail;
	private String username;
	private String registerPassword;
	private String confirmPassword;

	// 腾讯QQ
	private Tencent tencent;
	/**
	 * Fixed to "all" in initQq and passed to every tencent.login call.
	 */
	private String qqScope;
	private IUiListener qqListener;
	// 新浪微博
	private SsoHandler ssoHandler;

	String fallbackToken;

	private String accessToken;
	private String intentUsername;
	private String intentPassword;

	/**
	 * 微信
	 */
	private void initWeixin() {
		// registerApp has to follow createWXAPI, so the handle that loginWithWeixin uses for
		// sendReq is already registered under the same app id.
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
	}

	/**
	 * 新浪微博
	 */
	private void initWeibo() {
		// Scope "all" and the redirect URL go to the Weibo SDK. The resulting ssoHandler is used
		// by loginWithWeibo and by onActivityResult.
		AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"http://www.redirect.example", "all");
		ssoHandler = new SsoHandler(LoginActivity.this, authInfo);
	}

	/**
	 * qq
	 */
	private void initQq() {
		// qqListener receives the results of tencent.login; the listener gets this activity.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		qqScope = "all";
		qqListener = new QqLoginListener(this);
	}

	private void initViews() {
		DoitApplication.getInstance().addActivity(this);
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		backButton.setBackgroundResource(R.drawable.back_menu);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleText.setText(getString(R.string.text_login1));

		// The right-hand top-bar button is reused as a text "register" link. Passing 0 to
		// setBackgroundResource removes its drawable.
		registerTopButton = (TextView) findViewById(R.id.ehui_search_right_Button);
		registerTopButton.setVisibility(View.VISIBLE);
		registerTopButton.setBackgroundResource(0);
		registerTopButton.setTextSize(16);
		registerTopButton.setOnClickListener(this);
		registerTopButton.setText(getString(R.string.text_register));

		closeButton = (ImageView) findViewById(R.id.login_close);
		closeButton.setOnClickListener(this);

		loginTab = (TextView) findViewById(R.id.text_login);
		loginTab.setOnClickListener(this);
		registerTab = (TextView) findViewById(R.id.text_register);
		registerTab.setOnClickListener(this);

		loginForm = (LinearLayout) findViewById(R.id.linear_login);
		registerForm = (LinearLayout) findViewById(R.id.linear_register);

		accountEdit = (EditText) findViewById(R.id.edit_login_account);
		passwordEdit = (EditText) findViewById(R.id.edit_login_password);
		registerEmailEdit = (EditText) findViewById(R.id.edit_register_email);
		usernameEdit = (EditText) findViewById(R.id.edit_register_username);
		registerPasswordEdit = (EditText) findViewById(R.id.edit_register_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.edit_register_password_sure);

		findPasswordButton = (TextView) findViewById(R.id.find_password);
		findPasswordButton.setOnClickListener(this);

		loginButton = (TextView) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		registerButton = (TextView) findViewById(R.id.register);
		registerButton.setOnClickListener(this);

		qqButton = (ImageView) findViewById(R.id.img_loginby_qq);
		qqButton.setOnClickListener(this);
		weixinButton = (ImageView) findViewById(R.id.img_loginby_weixin);
		weixinButton.setOnClickListener(this);
		weiboButton = (ImageView) findViewById(R.id.img_loginby_weibo);
		weiboButton.setOnClickListener(this);

		// Prefills the account field from the stored "user_email" preference, skipping null and
		// the literal text "null". Any exception is swallowed, so the screen still opens with an
		// empty field.
		try {
			String email = AppUtils.getStringPref(this, "user_email");
			if (email != null && !"null".equals(email)) {
				if (email != null) {
					accountEdit.setText(email);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * WeChat OAuth scope requested by loginWithWeixin.
	 */
	private static final String SCOPE = "snsapi_userinfo";

	/**
	 * 微信
	 */
	private void loginWithWeixin() {
		// Without WeChat installed, a toast is shown and no request is sent.
		if (AppUtils.isWeixinInstalled(LoginActivity.this)) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = SCOPE;
			// The state string is returned by WeChat with the auth response.
			req.state = "wechat_sdk_demo_test";
			wxApi.sendReq(req);
		} else {
			ToastUtils.show(this, getString(R.string.text_account_noweixin));
		}
	}

	/**
	 * QQ
	 */
	private void loginWithQq() {
		if (AppUtils.isQqInstalled(LoginActivity.this)) {
			// Login only starts when tencent.isSessionValid() returns false; otherwise the tap does nothing.
			if (!tencent.isSessionValid()) {
				tencent.login(LoginActivity.this, qqScope, qqListener);
			}
		} else {
			ToastUtils.show(this, getString(R.string.text_account_noqq));
		}
	}

	/**
	 * Unlike QQ and WeChat, there is no install check here. The SSO result comes back through
	 * onActivityResult, which forwards it to ssoHandler.
	 */
	private void loginWithWeibo() {
		ssoHandler.authorizeClientSso(new WeiboLoginListener(this));
	}

	/**
	 * 第三方登录授权
	 * 
	 * @param openId
	 * @param openType
	 */
	public void loginWithOpenId(final String openId, final String openType) {

		// The same serial lookup is repeated in all three request methods, so every request
		// carries "series".
		serialNumber = UserSession.serialNumber;
		if (serialNumber == null) {
			serialNumber = AppUtils.getStringPref(getApplicationContext(),
					"serial_number");
		}

		// The callback also receives the url and params, together with openId and openType.
		final String url = ApiUrls.openIdUrl;
		RequestParams params = new RequestParams();
		params.put("openId", openId);
		params.put("opentype", openType);
		params.put("series", serialNumber);

		DoitApplication.httpClient.get(url, params,
				new ThirdPartyLoginCallback(this, url, params, openId, openType));
	}

	/**
	 * 登陆 帐号登陆
	 */
	public void loginWithAccount(String userName, String pass) {

		serialNumber = UserSession.serialNumber;
		if (serialNumber == null) {
			serialNumber = AppUtils.getStringPref(getApplicationContext(),
					"serial_number");
		}

		String url = ApiUrls.loginUrl;
		RequestParams params = new RequestParams();

		params.put("username", userName);
		params.put("password", pass);
		params.put("series", serialNumber);

		// Credentials are sent as GET query parameters; PassportLoginCallback handles the reply.
		DoitApplication.httpClient.get(url, params, new PassportLoginCallback(this));
	}

	/**
	 * 注册
	 * 
	 * @param phone
	 * @param userName
	 * @param pass
	 */
	public void registerAccount(String phone, String userName, String pass) {

		serialNumber = UserSession.serialNumber;
		if (serialNumber == null) {
			serialNumber = AppUtils.getStringPref(getApplicationContext(),
					"serial_number");
		}

		String url = ApiUrls.registerUrl;
		RequestParams params = new RequestParams();

		// The first register field, accepted as either an email or an 11-character value, is sent
		// under the "phone" key.
		params.put("phone", phone);
		params.put("password", pass);
		params.put("username", userName);
		params.put("series", serialNumber);
		DoitApplication.httpClient.get(url, params, new AccountRegisterCallback(this));
	}

	/**
	 * Checks run in order and only the first failure shows a toast. For example, an empty account
	 * hides any password error, and the request is sent only when every check passes.
	 */
	public void submitLogin() {
		account = accountEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();

		if (TextUtils.isEmpty(account)) {
			ToastUtils.show(this, getString(R.string.text_login_inputemail));
		} else if (AppUtils.isEmailValid(account) == false && account.length() != 11) {
			ToastUtils.show(this, getString(R.string.text_login_inputemail1));
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.show(this, getString(R.string.text_login_inputpwd));
		}

		else {
			loginWithAccount(account, password);
		}

	}

	/**
	 * Checks run in order: contact, username, password, confirmation, then equality. The first
	 * failure shows a toast and stops; registerAccount runs only if all checks pass.
	 */
	public void submitRegister() {
		registerEmail = registerEmailEdit.getText().toString().trim();
		username = usernameEdit.getText().toString().trim();
		registerPassword = registerPasswordEdit.getText().toString().trim();
		confirmPassword = confirmPasswordEdit.getText().toString().trim();

		if (TextUtils.isEmpty(registerEmail)) {
			ToastUtils.show(this, getString(R.string.text_login_inputemail));
		} else if (AppUtils.isEmailValid(registerEmail) == false && registerEmail.length() != 11) {
			ToastUtils.show(this, getString(R.string.text_login_inputemail1));
		} else if (TextUtils.isEmpty(username)) {
			ToastUtils.show(this, getString(R.string.text_register_username_input));
		} else if (TextUtils.isEmpty(registerPassword)) {
			ToastUtils.show(this, getString(R.string.text_login_inputpwd));
		} else if (TextUtils.isEmpty(confirmPassword)) {
			ToastUtils.show(this, getString(R.string.text_login_inputpwd2));
		} else if (confirmPassword.equals(registerPassword) == false) {
			ToastUtils.show(this, getString(R.string.text_login_inputpwd_error));
		}

		else {
			registerAccount(registerEmail, username, registerPassword);
		}

	}

	// 返回按钮
	public void switchToLoginOrExit() {
		// The title is the only record of mode. It reads the register string only after
		// showRegisterPage, and this branch also restores the login tab colours and the top
		// register button.
		if (getString(R.string.text_register).equals(titleText.getText().toString())) {
			loginTab.setBackgroundColor(getResources().getColor(R.color.login_bg_gray));
			loginTab.setTextColor(getResources().getColor(R.color.black));
			registerTab.setBackgroundColor(getResources().getColor(R.color.login_gray));
			registerTab.setTextColor(getResources().getColor(R.color.login_text_gray));
			loginForm.setVisibility(View.VISIBLE);
			registerForm.setVisibility(View.GONE);
			titleText.setText(getString(R.string.text_login1));
			registerTopButton.setVisibility(View.VISIBLE);
		} else {
			finish();
		}
	}

	// 注册
	public void showRegisterTab() {
		registerTab.setBackgroundColor(getResources().getColor(R.color.login_bg_gray));
		registerTab.setTextColor(getResources().getColor(R.color.black));
		loginTab.setBackgroundColor(getResources().getColor(R.color.login_gray));
		loginTab.setTextColor(getResources().getColor(R.color.login_text_gray));
		loginForm.setVisibility(View.GONE);
		registerForm.setVisibility(View.VISIBLE);
	}

	// 切换注册页
	public void showRegisterPage() {
		registerTab.setBackgroundColor(getResources().getColor(R.color.login_bg_gray));
		registerTab.setTextColor(getResources().getColor(R.color.black));
		loginTab.setBackgroundColor(getResources().getColor(R.color.login_gray));
		loginTab.setTextColor(getResources().getColor(R.color.login_text_gray));
		loginForm.setVisibility(View.GONE);
		registerForm.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.text_register));
		registerTopButton.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result is first handed to the Weibo SSO handler, whatever the request code.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		// Only request 2121 with result 1212 is handled. All three extras must be non-null,
		// otherwise the method returns without logging in.
		if (requestCode == 2121) {
			if (resultCode == 1212) {
				intentUsername = data.getStringExtra("username");
				intentPassword = data.getStringExtra("password");
				accessToken = data.getStringExtra("accessToken");
				String token = (accessToken != null) ? accessToken : fallbackToken;

				if (intentUsername == null || intentPassword == null || accessToken == null) {
					return;
				}

				loginWithCredentials(intentUsername, intentPassword, token);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register: // 注册
			submitRegister();
			break;

		case R.id.login_close: // 关闭
			finish();
			break;

		case R.id.text_register: // 注册
			showRegisterTab();
			break;

		case R.id.login: // 登陆
			submitLogin();
			break;

		case R.id.find_password: // 忘记密码
			Intent intent = new Intent(this, ReGetPasswordActivity.class);

			startActivity(intent);
			break;

		case R.id.img_loginby_weixin: // 微信登陆
			loginWithWeixin();
			break;

		case R.id.img_loginby_qq: // QQ登陆
			loginWithQq();
			break;

		case R.id.img_loginby_weibo: // 新浪微博登陆
			loginWithWeibo();
			break;
		case R.id.ehui_back_Button: // 返回
			switchToLoginOrExit();
			break;
		case R.id.ehui_search_right_Button: // 切到注册界面
			showRegisterPage();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		DoitApplication.getInstance().addActivity(this);
		// SDK setup comes before initViews, so tencent, wxApi and ssoHandler exist before any
		// click listener is attached.
		initQq();
		initWeixin();
		initWeibo();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Ends the QQ session when the screen is destroyed, so isSessionValid is checked against a
		// fresh state next time.
		if (tencent != null) {
			tencent.logout(this);
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;

		// The back key is sent to switchToLoginOrExit and the method returns false. Every other
		// key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switchToLoginOrExit();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
}
