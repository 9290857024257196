/*
 * Shows the current user's profile for editing and sends changes back. onCreate inflates the
 * layout and wires the top bar and fields. Every onResume posts a profile request through the
 * shared DoitApplication.httpClient, with PersonalInfoCallback receiving this activity. fillFields
 * copies the username, email, phone, company and position strings into the edit boxes. The save
 * button checks name, company and position, then posts them with the user id through
 * UpdateProfileCallback.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.WebImageView;

public class PersonalActivity extends Activity implements View.OnClickListener {

    private TextView titleView, backButton;

    private TextView saveButton;
    private WebImageView headImage;

    private EditText nameEdit, emailEdit, phoneEdit, companyEdit,
            positionEdit;

    /**
     * Profile values shared by fillFields, onClick and saveProfile. onClick overwrites username,
     * company and position from the edit boxes before saving. Email and phone are only displayed
     * and are never sent by saveProfile.
     */
    String username, email, company, phone, position;

    /**
     * Must run after setContentView, because every lookup here uses the inflated layout; it also
     * registers the activity with DoitApplication. The right-hand top-bar button is reused as the
     * save button: it is made visible, relabelled and has its background cleared.
     */
    public void initViews() {
        DoitApplication.getInstance().addActivity(this);

        backButton = (TextView) findViewById(R.id.ehui_back_Button);
        backButton.setBackgroundResource(R.drawable.back_menu);
        backButton.setOnClickListener(this);

        saveButton = (TextView) findViewById(R.id.ehui_search_right_Button);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(getString(R.string.btn_save));
        saveButton.setBackgroundResource(0);
        saveButton.setTextSize(16f);
        saveButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
        titleView.setText(getString(R.string.text_personal_info));

        headImage = (WebImageView) findViewById(R.id.img_personal_headimage);
        headImage.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.edit_personal_name);

        emailEdit = (EditText) findViewById(R.id.edit_personal_email);
        phoneEdit = (EditText) findViewById(R.id.edit_personal_phone);
        companyEdit = (EditText) findViewById(R.id.edit_personal_company);
        positionEdit = (EditText) findViewById(R.id.edit_personal_position);

    }

    /**
     * 加载用户资料
     */
    public void loadProfile() {
        // Posts passportId taken from UserSession.userId; PersonalInfoCallback receives this
        // activity to handle the reply.
        String url = ApiUrls.profileUrl;
        com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
        params.put("passportId", UserSession.userId);
        DoitApplication.httpClient.post(url, params,
                new PersonalInfoCallback(this));
    }

    /**
     * 保存用户资料
     */
    public void saveProfile() {
        String url = ApiUrls.updateProfileUrl;
        com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
        params.put("passportId", UserSession.userId);
        params.put("username", username);
        params.put("company", company);
        params.put("position", position);
        DoitApplication.httpClient.post(url, params,
                new UpdateProfileCallback(this));
    }

    /**
     * Skips any field whose value is the literal text "null". username must be non-null when it
     * reaches here, because its length is read to put the cursor at the end of the name.
     */
    public void fillFields() {
        if (!"null".equals(username)) {
            nameEdit.setText(username);
            nameEdit.setSelection(username.length());
        }

        if (!"null".equals(email))
            emailEdit.setText(email);
        if (!"null".equals(phone))
            phoneEdit.setText(phone);
        if (!"null".equals(company))
            companyEdit.setText(company);
        if (!"null".equals(position))
            positionEdit.setText(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Turns off editing of exactly the three fields that the save button reads.
            case R.id.linear_cancel:
                nameEdit.setEnabled(false);

                companyEdit.setEnabled(false);
                positionEdit.setEnabled(false);
                break;

            case R.id.ehui_back_Button:
                finish();
                break;

            // Reads the three editable fields trimmed, then checks name, company and position in
            // that order. The first empty one shows its prompt and returns without a request; for
            // example, a filled name with an empty company shows only the company prompt.
            case R.id.ehui_search_right_Button:
                username = nameEdit.getText().toString().trim();

                company = companyEdit.getText().toString().trim();
                position = positionEdit.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.show(PersonalActivity.this,
                            getString(R.string.text_user_create_inputname));
                    return;
                }

                if (TextUtils.isEmpty(company)) {
                    ToastUtils.show(PersonalActivity.this,
                            getString(R.string.text_user_create_inputcompany));
                    return;
                }
                if (TextUtils.isEmpty(position)) {
                    ToastUtils
                            .show(PersonalActivity.this,
                                    getString(R.string.text_user_create_inputposition));
                    return;
                }
                saveProfile();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        initViews();
    }

    @Override
    protected void onResume() {
        // The profile is requested on every resume, before super.onResume runs. Any exception
        // while building the request is swallowed, so the screen still resumes.
        try {
            loadProfile();
        } catch (Exception e) {
        }
        super.onResume();
    }
}
