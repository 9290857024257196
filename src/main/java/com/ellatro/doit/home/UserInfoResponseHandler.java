/*
 * Loads the user's profile. onSuccess copies the avatar URL, phone, nickname and userType into
 * fields of the fragment. onFinish uses them for the VIP badge, the login text and the masked
 * phone, and then starts loading the avatar. errorCode marks a failed request, so onFinish can
 * tell failure apart from a missing nickname.
 */
package com.ellatro.doit.home;

import android.text.TextUtils;
import android.view.View;

import com.sellelia.app.R;
import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.HttpUtil;
import com.ellatro.doit.util.UserSession;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseHandler extends AsyncHttpResponseHandler {
	final PersonalFragment fragment;
	/**
	 * Starts at 0, becomes -1 only in onFailure and is never reset, so a reused handler keeps -1.
	 */
	private int errorCode;

	UserInfoResponseHandler(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				JSONObject userInfoJson = jsonObject
						.getJSONObject("passportInfo");
				fragment.userAvatar = userInfoJson.getString("headimage");
				JSONObject userJson = jsonObject.getJSONObject("passport");
				fragment.userPhone = userJson.getString("mobile");
				fragment.nickName = userJson.getString("username");
				// userType is stored in currentPage; the value 1 selects the vip_none badge below.
				fragment.currentPage = userJson.getInt("userType");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		AppUtils.dismissProgress();
		try {
			errorCode = -1;
		} catch (Exception e) {
		}
	}

	@Override
	public void onFinish() {
		AppUtils.dismissProgress();
		super.onFinish();
		try {
			// Any value other than 1 gives the golden badge, including a currentPage left over
			// when parsing failed.
			if (fragment.currentPage != 1)
				fragment.vipText.setBackgroundResource(R.drawable.vip_golden);
			else {
				fragment.vipText.setBackgroundResource(R.drawable.vip_none);
			}
			// The nickname shows only while logged in, and the text then stops taking clicks.
			if ((!TextUtils.isEmpty(fragment.nickName)) && (UserSession.isLogin)) {
				fragment.loginText.setText(fragment.nickName);
				fragment.loginText.setClickable(false);
			} else if (errorCode == -1) {
				// The text keeps its space.
				fragment.loginText.setVisibility(View.INVISIBLE);
				fragment.headImage.setClickable(false);
			} else {
				fragment.loginText.setText(fragment.getString(R.string.text_login));
			}
			// The literal text "null" is treated the same as no phone.
			if( !TextUtils.isEmpty(fragment.userPhone) && !"null".equals(fragment.userPhone)){
				fragment.phoneText.setVisibility(View.VISIBLE);
				// Masks the middle four of eleven digits: "13812345678" becomes "138****5678". A
				// number without eleven digits in a row is shown unchanged.
				fragment.phoneText.setText(fragment.userPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
			}
			// A malformed URL throws here and is swallowed, so no avatar is loaded.
			if (!TextUtils.isEmpty(fragment.userAvatar))
				HttpUtil.loadBitmap(new URL(fragment.userAvatar),
						new UserAvatarCallback(this));
		}catch (Exception e){
		}
	}
}
