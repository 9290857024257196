/*
 * Loads the user's profile for the personal screen. onSuccess copies company and position from
 * "passportInfo", and username, email and mobile from "passport", into PersonalActivity fields.
 * onFinish hides the loading dialog and calls fillFields to show them.
 */
package com.ellatro.doit;

import android.text.TextUtils;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoCallback extends AsyncHttpResponseHandler {
    final PersonalActivity activity;

    PersonalInfoCallback(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtils.showLoadingDialog(activity);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // An empty body skips parsing. A missing key stops parsing at that key, so fields read
        // before it take their new values and the rest keep their old ones.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                JSONObject passportInfo = json.getJSONObject("passportInfo");
                activity.company = passportInfo.getString("company");
                activity.position = passportInfo.getString("position");
                JSONObject passport = json.getJSONObject("passport");
                activity.username = passport.getString("username");
                activity.email = passport.getString("email");
                activity.phone = passport.getString("mobile");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        AppUtils.dismissProgress();
    }

    @Override
    public void onFinish() {
        AppUtils.dismissProgress();
        super.onFinish();
        try {
            // fillFields also runs after a failed request, showing whatever values the fields
            // already held.
            activity.fillFields();
        } catch (Exception e) {
        }
    }
}
