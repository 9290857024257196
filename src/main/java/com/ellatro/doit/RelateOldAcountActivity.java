/*
 * Links a third-party login to an existing account. onCreate reads the token type and the access
 * token from the starting intent. The relate button reads the account and password and checks
 * them. When a token is present, it sends all three through relateAccount to relateUrl, and
 * RelateAccountCallback receives this activity and the token.
 */
package com.ellatro.doit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;

/**
 * 用于绑定已有账号
 */
public class RelateOldAcountActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView relateButton;
    private String account, password, tokenType;
    private EditText accountEdit, passwordEdit;
    /**
     * Read from the accessToken extra and sent to the server as openId.
     */
    private String thirdPartyToken;

    private void initViews() {

        accountEdit = (EditText) findViewById(R.id.san_login_acount);
        passwordEdit = (EditText) findViewById(R.id.san_login_password);
        relateButton = (TextView) findViewById(R.id.san_relate);
        relateButton.setOnClickListener(this);

    }

    /**
     * Account is checked before password, and each empty value shows its own toast. When
     * thirdPartyToken is empty, nothing is sent and no message is shown.
     */
    private void doRelate() {
        account = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(getApplicationContext(), "请输入账号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getApplicationContext(), "请输入密码");
        } else {

            if (!TextUtils.isEmpty(thirdPartyToken)) {
                relateAccount(account, password, thirdPartyToken);
            }
        }
    }

    /**
     * The account text is sent under the name phone and the token under openId; openId is also
     * passed to RelateAccountCallback. If UserSession.serialNumber is still null, it is first
     * filled from the serial_number preference, although it is not part of the request.
     */
    public void relateAccount(String phone, String password, String openId) {

        if (UserSession.serialNumber == null) {
            UserSession.serialNumber = AppUtils.getStringPref(getApplicationContext(), "serial_number");
        }
        String url = ApiUrls.relateUrl;
        com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
        params.put("openId", openId);
        params.put("phone", phone);
        params.put("password", password);
        DoitApplication.httpClient.get(url, params, new RelateAccountCallback(
                this, openId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.san_relate:
                doRelate();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relate_old_acount);
        DoitApplication.getInstance().addActivity(this);
        tokenType = getIntent().getStringExtra("tokentype");
        thirdPartyToken = getIntent().getStringExtra("accessToken");
        initViews();
    }

}
