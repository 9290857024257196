/*
 * Processes the openId login check sent by WXEntryActivity.checkOpenIdAccount. A result of "1"
 * opens CompleteSelfInfoActivity. A result of "0" copies the passport fields into UserSession and
 * preferences and opens DoitActivity. Any other result only dismisses loading, and loading
 * visibility follows activity.resumed throughout.
 */
package com.sellelia.app.wxapi;

import android.content.Intent;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.CompleteSelfInfoActivity;
import com.ellatro.doit.DoitActivity;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登陆 检查openid 跳转页面到 完善个人信息
 */
class ThirdPartyLoginCallback extends AsyncHttpResponseHandler {
	final WXEntryActivity activity;
	/**
	 * checkOpenIdAccount passes its openId here, so the accessToken extra forwarded later carries
	 * that openId.
	 */
	private final  String accessToken;//for openid
	private final String tokenType;

	ThirdPartyLoginCallback(WXEntryActivity activity,String accessToken,String tokenType) {
		this.activity = activity;
		this.accessToken=accessToken;
		this.tokenType=tokenType;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (activity.resumed) {
			activity.showLoading();
		}
	}

	@Override
	public void onSuccess(String json) {
		System.out.println("三方登录后返回的结果："+json);
		super.onSuccess(json);
		if (activity.resumed) {
			activity.dismissLoading();
		}
		try {
			JSONObject object = new JSONObject(json);
			String result = object.getString("result");
			
			// The stored values go out under the keys accessToken and tokentype, and this activity
			// finishes right after launching the next one.
			if ("1".equals(result)) {//未绑定，直接跳转至完善个人信息界面
				Intent intent = new Intent(activity.getApplicationContext(),CompleteSelfInfoActivity.class);
				intent.putExtra("accessToken", accessToken);
				intent.putExtra("tokentype", tokenType);
				activity.startActivityForResult(intent, 5454);
				activity.finish();
			} else if ("0".equals(result)) {//已绑定,账号密码已完成登录
				JSONObject response = new JSONObject(json);
				JSONObject passport = response.getJSONObject("passport");//json passport
				JSONObject passportInfo = response.getJSONObject("passportInfo");
				// A missing passport, passportInfo or field throws JSONException. This skips the
				// whole login and leaves UserSession unchanged, because no session field has been
				// written yet.
				String userName = passport.getString("username");
				String headImage= passportInfo.getString("headimage");
				String userId = passport.getString("id");

				// Picks the first usertoken entry whose user_token_type is "2". If none matches,
				// the loop ends holding the last entry's type, the check below fails and
				// weixinToken keeps its previous value. Any exception here, including a missing
				// usertoken array, is ignored, so login continues.
				try {
					String userTokenType=null;
					String userToken=null;
					JSONArray userTokens=passport.getJSONArray("usertoken");
					for (int i = 0; i < userTokens.length(); i++) {
						JSONObject tokenEntry = userTokens.getJSONObject(i);
						userToken=tokenEntry.getString("user_token");
						userTokenType=tokenEntry.getString("user_token_type");
						if ("2".equals(userTokenType)){
							break;
						}
					}
					if ("2".equals(userTokenType)){
						UserSession.weixinToken=userToken;
					}

				}catch (Exception e){

				}

				UserSession.isLogin = true;
				UserSession.userName = userName;
				UserSession.headImage = headImage;
				UserSession.userId = userId;

				// The user id is saved under the preference key "1". In the wrapped group, a
				// failure skips the rest of that group but not the user_name and islogin writes
				// that follow.
				AppUtils.putStringPref(activity,"1" ,UserSession.userId);
				try {
					AppUtils.putStringPref(activity,"qq_token" ,UserSession.qqToken);
					AppUtils.putStringPref(activity,"weibo_token" ,UserSession.weiboToken);
					AppUtils.putStringPref(activity,"hean_icon" ,UserSession.headImage);
				}catch (Exception e){

				}
				AppUtils.putStringPref(activity,"user_name" ,UserSession.userName);

				AppUtils.putBooleanPref(activity, "islogin",true);

				activity.startActivity(new Intent(activity.getApplicationContext(),DoitActivity.class));
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (activity.resumed) {
			activity.dismissLoading();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (activity.resumed) {
			activity.dismissLoading();
		}
	}

}
