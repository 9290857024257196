/*
 * Password reset form reached by the forgot-password flow. initViews reads the account email from
 * the "useremailForFindPass" intent extra. submitReset validates the code and both passwords
 * before resetPassword sends them. Email and both passwords are Base64-encoded from UTF-8 bytes,
 * sent with routing parameters to the shared API url, and the reply goes to ModifyPassCallback.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.sellelia.app.R;
import com.async.http.client.RequestParams;
import com.ellatro.doit.codec.Base64Utils;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.ToastUtils;

import java.io.UnsupportedEncodingException;

public class ModifyPassActivity extends BaseActivity implements OnClickListener {
	private EditText codeEdit, newPasswordEdit, repeatPasswordEdit;
	private TextView submitButton;
	/**
	 * Set once in initViews from the intent extra and passed unchanged to resetPassword.
	 */
	private String email;

	/**
	 * The route is chosen by the m/c/a parameters rather than the url. The security code goes in
	 * plain text; the other three values are Base64-encoded.
	 */
	private void resetPassword(final String password, final String repeatPassword, final String code, String email) {
		final String url = ApiUrls.apiUrl;

		RequestParams params = new RequestParams();
		params.put("m", "home");
		params.put("c", "ForgotPassword");
		params.put("a", "edit");
		params.put("securitycode", code);
		// If UTF-8 encoding throws, the trace is printed, the remaining encoded parameters are
		// skipped and the request is still sent.
		try {
			params.put("email", Base64Utils.encode(email.getBytes("UTF-8")));
			params.put("password", Base64Utils.encode(password.getBytes("UTF-8")));
			params.put("regpassword", Base64Utils.encode(repeatPassword.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		DoitApplication.httpClient.get(url, params, new ModifyPassCallback(this));

	}

	private void initViews() {
		Intent intent = getIntent();
		email = intent.getStringExtra("useremailForFindPass");
		codeEdit = (EditText) findViewById(R.id.check_num);
		newPasswordEdit = (EditText) findViewById(R.id.check_pass);
		repeatPasswordEdit = (EditText) findViewById(R.id.check_repass);
		submitButton = (TextView) findViewById(R.id.check_submit_reset);
		submitButton.setOnClickListener(this);
	}

	private void submitReset() {

		// Order of checks: new password, repeat, code, then equality. The first failure shows a
		// toast and nothing is sent.
		String code, password, repeatPassword, useremail;
		useremail = email;
		code = codeEdit.getText().toString().trim();
		password = (newPasswordEdit.getText().toString()).trim();
		repeatPassword = (repeatPasswordEdit.getText().toString()).trim();

		if (TextUtils.isEmpty(password)) {
			ToastUtils.show(getApplicationContext(), "请输入新密码");
		}

		else if (TextUtils.isEmpty(repeatPassword)) {
			ToastUtils.show(getApplicationContext(), "请输入确认密码");
		}

		else if (TextUtils.isEmpty(code)) {
			ToastUtils.show(getApplicationContext(), "请输入验证码");
		}

		else if (password.equals(repeatPassword) == false) {
			ToastUtils.show(this, getString(R.string.text_login_inputpwd_error));
		}

		else {
			resetPassword(password, repeatPassword, code, useremail);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.check_submit_reset:
			submitReset();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pass);
		DoitApplication.getInstance().addActivity(this);
		initViews();
	}
}
