/*
 * Resets a forgotten password with two requests through DoitApplication.httpClient. The code
 * button sends the typed phone number to sendCodeUrl. The reset button then sends the phone, the
 * new password and the received code to resetPasswordUrl. Each request gets a callback holding
 * this activity, and both buttons refuse empty input with a toast before any request is sent.
 */
package com.ellatro.doit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.ToastUtils;

public class ReGetPasswordActivity extends BaseActivity implements View.OnClickListener {
    TextView getCodeButton;
    private EditText phoneEdit, codeEdit, passwordEdit;
    private Button beginResetButton;

    /**
     * Sends phone, code and password as parameters of a GET to resetPasswordUrl, and
     * ResetPasswordCallback receives this activity. onClick passes only trimmed, non-empty values.
     */
    private void resetPassword(String phone, String newPass, String code) {
        String url = ApiUrls.resetPasswordUrl;
        com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", newPass);
        DoitApplication.httpClient.get(url, params,
                new ResetPasswordCallback(this));
    }

    /**
     * GETs sendCodeUrl with only the phone number; the code the user types later is sent back by
     * resetPassword.
     */
    private void sendCode(String phone) {
        String url = ApiUrls.sendCodeUrl;
        com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
        params.put("phone", phone);
        DoitApplication.httpClient.get(url, params,
                new SendCodeCallback(this));
    }

    private void initViews() {

        phoneEdit = (EditText) findViewById(R.id.mine_reset_number);
        getCodeButton = (TextView) findViewById(R.id.mine_reset_getcode);

        codeEdit = (EditText) findViewById(R.id.mine_reset_code);

        passwordEdit = (EditText) findViewById(R.id.mine_reset_pass);

        beginResetButton = (Button) findViewById(R.id.mine_begin_reset);
        beginResetButton.setOnClickListener(this);

        getCodeButton.setOnClickListener(this);

    }

    private void initTopBar() {
        TextView backBtn = (TextView) findViewById(R.id.ehui_back_Button);
        backBtn.setBackgroundResource(R.drawable.back_menu);
        TextView titleView = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
        titleView.setText(R.string.mine_login_forgetpass);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ehui_back_Button:
                finish();
                break;

            // Only emptiness is checked. A number made only of spaces trims to empty and is
            // rejected; anything else is sent as typed.
            case R.id.mine_reset_getcode:
                String phoneNumber = phoneEdit.getText().toString().trim();
                // 手机号码验证
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show(getApplicationContext(), getResources()
                            .getString(R.string.text_login_inputemail));
                    return;
                }
                this.sendCode(phoneNumber);
                break;
            // Checks run phone, then password, then code, and the first empty one shows its prompt
            // and stops. For example, a missing password and a missing code show only the password
            // prompt. Both phone checks reuse the text_login_inputemail string.
            case R.id.mine_begin_reset:

                // The phone field is read again here at reset
                // time, so editing the number after requesting a code sends the edited number.
                String phone = phoneEdit.getText().toString().trim();
                // 验证
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(getApplicationContext(), getResources()
                            .getString(R.string.text_login_inputemail));
                    return;
                }

                String newPass = passwordEdit.getText().toString().trim();
                // 验证
                if (TextUtils.isEmpty(newPass)) {
                    ToastUtils.show(getApplicationContext(), getResources()
                            .getString(R.string.text_login_inputpwd));
                    return;
                }

                String code = codeEdit.getText().toString().trim();
                // 验证
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.please_input_code));
                    return;
                }
                resetPassword(phone, newPass, code);
                break;

            default:
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass);
        // Adds the activity to DoitApplication.activityStack, then sets up the top bar before the
        // form views.
        DoitApplication.activityStack.add(this);
        initTopBar();
        initViews();
    }

}
