/*
 * Registration form that completes a third-party sign-in. onCreate reads accessToken and tokentype
 * from the intent before wiring the views. submitRegister checks the form and then sends the
 * phone, username, password and token to the register URL. Alternatively the relate button
 * forwards both tokens to RelateOldAcountActivity to link an existing account.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;

/**
 * 
 * 完善资料注册界面
 * 
 */
public class CompleteSelfInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText usernameEdit, phoneEdit, passwordEdit,
			confirmPasswordEdit;
	private TextView registerText, oldAccountText;
	private ImageView closeImage;
	String username;
	private String password;

	private void reserved() {

	}

	private void findViews() {
		registerText = (TextView) findViewById(R.id.san_registe);
		phoneEdit = (EditText) findViewById(R.id.san_login_acount);
		confirmPasswordEdit = (EditText) findViewById(R.id.san_login_confirm_password);
		passwordEdit = (EditText) findViewById(R.id.san_login_password);
		usernameEdit = (EditText) findViewById(R.id.san_login_username);
		oldAccountText = (TextView) findViewById(R.id.relate_old_acount);
		closeImage = (ImageView) findViewById(R.id.login_close);
		closeImage.setOnClickListener(this);
		registerText.setOnClickListener(this);
		oldAccountText.setOnClickListener(this);
	}

	/**
	 * Set only in onCreate from the accessToken and tokentype extras, and null when the intent
	 * lacks them.
	 */
	private String thirdPartyToken, tokenType;

	/**
	 * Checks run in order and only the first failure is shown as a toast, so a blank phone hides
	 * every later error.
	 */
	private void submitRegister() {
		String phone = phoneEdit.getText().toString().trim();
		username = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString()
				.trim();

		if (TextUtils.isEmpty(phone)) {
			ToastUtils.show(getApplicationContext(),
					getString(R.string.text_login_inputemail));
		} else if (!AppUtils.isEmailValid(phone) && phone.length() != 11) {
			ToastUtils.show(getApplicationContext(),
					getString(R.string.text_login_inputemail1));
		} else if (TextUtils.isEmpty(username)) {
			ToastUtils.show(getApplicationContext(),
					getString(R.string.text_register_username_input));
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.show(getApplicationContext(),
					getString(R.string.text_login_inputpwd));
		} else if (TextUtils.isEmpty(confirmPassword)) {
			ToastUtils.show(getApplicationContext(),
					getString(R.string.text_login_inputpwd2));
		} else if (!password.equals(confirmPassword)) {
			ToastUtils.show(CompleteSelfInfoActivity.this,
					getString(R.string.text_login_inputpwd_error));
		} else {
			// thirdPartyToken is sent as openId. registerAccount never reads tokenType.
			registerAccount(phone, username, password, thirdPartyToken, tokenType);
		}

	}

	public void registerAccount(String phone, String username,
			String password, String token, String tokenType) {

		if (UserSession.serialNumber == null) {
			AppUtils.getStringPref(getApplicationContext(), "serial_number");
		}
		String url = ApiUrls.registerUrl;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		params.put("openId", token);
		params.put("phone", phone);
		params.put("password", password);
		params.put("username", username);

		// The callback is given the URL, the params and the token along with this activity.
		DoitApplication.httpClient.get(url, params,
				new CompleteInfoLoginCallback(this, url, params, token));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.san_registe:
			submitRegister();
			break;
		case R.id.relate_old_acount:
			Intent relateOldIntent = new Intent(getApplicationContext(),
					RelateOldAcountActivity.class);
			// The tap does nothing unless both the token and its type are non-empty.
			if (!TextUtils.isEmpty(thirdPartyToken) && !TextUtils.isEmpty(tokenType)) {
				relateOldIntent.putExtra("tokentype", tokenType);
				relateOldIntent.putExtra("accessToken", thirdPartyToken);
				System.out.println("1111111111111111tokentype:" + tokenType);
				startActivity(relateOldIntent);
			}
			break;

		case R.id.login_close:
			finish();
			break;
		default:
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_self_info);
		DoitApplication.getInstance().addActivity(this);

		thirdPartyToken = getIntent().getStringExtra("accessToken");
		tokenType = getIntent().getStringExtra("tokentype");
		findViews();
		reserved();
	}
}
