/*
 * Wires each settings row to a branch in onClick that either opens another screen or acts in
 * place. initViews registers the activity with DoitApplication, shows the cache size reported by
 * AppUtils and adjusts row visibility by login state. Cache clearing and logout work through
 * AppUtils, and logout also finishes the registered activities before going to LoginActivity.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellelia.app.R;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;

import java.util.List;

/**
 * Settings: cache clearing, about page, account binding, password reset and logout. Which entries
 * are visible depends on UserSession.isLogin when the screen is created.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView backButton;
    private TextView logoutButton;
    private TextView cacheSizeView;
    private RelativeLayout clearLayout, aboutLayout, accountLayout;
    private List newsList;
    private RelativeLayout resetPassLayout;

    private void initViews() {
        DoitApplication.getInstance().addActivity(this);

        backButton = (TextView) findViewById(R.id.ehui_back_Button);
        backButton.setBackgroundResource(R.drawable.hwmeeting_top_back_up);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
        titleView.setText(getString(R.string.text_mine_setting));

        clearLayout = (RelativeLayout) findViewById(R.id.re_clear);
        clearLayout.setOnClickListener(this);

        aboutLayout = (RelativeLayout) findViewById(R.id.re_about);
        aboutLayout.setOnClickListener(this);

        accountLayout = (RelativeLayout) findViewById(R.id.re_account);
        accountLayout.setOnClickListener(this);

        logoutButton = (TextView) findViewById(R.id.text_unload);
        logoutButton.setOnClickListener(this);

        cacheSizeView = (TextView) findViewById(R.id.text_setting_clear_file);

        resetPassLayout = (RelativeLayout) findViewById(R.id.reset_pass);
        resetPassLayout.setOnClickListener(this);

        // The cache size is read and shown first. If anything in this block throws, the visibility
        // changes below are skipped as well.
        try {
            Log.i("data", "大小:" + AppUtils.getCacheSize(this));
            cacheSizeView.setText(AppUtils.getCacheSize(this));
            // When logged out, the account row becomes INVISIBLE and keeps its space, while the
            // reset row is GONE and takes none. The logout button keeps its layout visibility.
            if (UserSession.isLogin) {
                accountLayout.setVisibility(View.VISIBLE);
                logoutButton.setVisibility(View.VISIBLE);
                resetPassLayout.setVisibility(View.VISIBLE);
            } else {
                accountLayout.setVisibility(View.INVISIBLE);
                resetPassLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    private void openResetPassword() {
        startActivity(new Intent(getApplicationContext(),
                ReGetPasswordActivity.class));
    }

    /**
     * Order: all registered activities are finished, stored login data is cleared, LoginActivity
     * starts with FLAG_ACTIVITY_CLEAR_TOP, and a success toast appears. Any exception silently
     * stops the remaining steps.
     */
    public void logout() {
        try {
            DoitApplication.getInstance().finishAll();
            AppUtils.clearLoginData(this);

            Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ToastUtils.show(this, getResources().getString(R.string.text_unlogin_success));
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ehui_back_Button:

                finish();
                break;
            case R.id.re_account:

                Intent intent = new Intent(SettingActivity.this,
                        AccountBingActivity.class);
                startActivity(intent);

                break;
            case R.id.re_clear:
                try {
                    // Clears the cache, empties the stored "news" map list and writes it back,
                    // shows a toast, then reads the cache size again for the label. An exception
                    // at any step skips the rest.
                    AppUtils.clearCache(SettingActivity.this);

                    newsList = AppUtils.getMapListPref(this, "news");
                    newsList.clear();
                    AppUtils.putMapListPref(this, "news", newsList);

                    Toast.makeText(this,
                            getString(R.string.text_setting_clear1),
                            Toast.LENGTH_SHORT).show();
                    cacheSizeView.setText(AppUtils.getCacheSize(this));
                } catch (Exception e) {

                }
                break;
            case R.id.re_about:
                Intent aboutIntent = new Intent(SettingActivity.this,
                        LoadUrlActivity.class);
                aboutIntent.putExtra("title", getString(R.string.text_setting_about));
                aboutIntent.putExtra("url", "http://www.portal.example/about");
                // The about flag "1" goes to LoadUrlActivity along with the title and the page
                // address.
                aboutIntent.putExtra("about", "1");
                startActivity(aboutIntent);

                break;

            case R.id.reset_pass:
                openResetPassword();
                break;

            case R.id.text_unload:
                logout();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }

}
