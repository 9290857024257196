/*
 * Fetches the member's profile for MyVipActivity and fills in its name, head image, VIP icon and
 * expiry text. onSuccess only copies fields from the reply into the activity. onFinish applies
 * them to the views when RCODE is 0.
 */
package com.ellatro.doit;

import android.text.TextUtils;

import com.sellelia.app.R;
import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MyVipInfoCallback extends AsyncHttpResponseHandler {
	/**
	 * Starts at 0. A reply that is empty, or that fails before RCODE is read, still takes the case
	 * 0 branch in onFinish, using whatever the activity fields already hold.
	 */
	private int resultCode;
	final MyVipActivity activity;

	MyVipInfoCallback(MyVipActivity activity) {
		this.activity = activity;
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
				resultCode = jsonObject.getInt("RCODE");
				// passportInfo supplies the head image, and passport supplies the name, user type
				// and expiry. A missing key throws, and every field after it is skipped.
				JSONObject pasDialog = jsonObject.getJSONObject("passportInfo");
				activity.headImageUrl = pasDialog.getString("headimage");
				pasDialog = jsonObject.getJSONObject("passport");
				activity.nickname = pasDialog.getString("username");
				// userType is stored in activity.page. In onFinish(), 1 shows the vip_none icon, and any
				// other value shows the golden icon and the expiry.
				activity.page = pasDialog.getInt("userType");
				activity.vipExpiry = pasDialog.getString("expirationTime");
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
			switch (resultCode) {
				case 0:// 操作成功
					if (!TextUtils.isEmpty(activity.nickname)) {
						activity.nameText.setText(activity.nickname);
					}
					if (!TextUtils.isEmpty(activity.headImageUrl)) {
						activity.headImage.loadImage(activity, activity.headImageUrl, R.drawable.speakers_default, 20, true);
					}
					if (activity.page != 1) {
						try {
							// Only the first 11 characters of vipExpiry are shown before the tip
							// text. A shorter value throws, the expiry text stays unchanged, and
							// the golden icon is still set.
							activity.timeText.setText(activity.vipExpiry.substring(0, 11)+activity.getString(R.string.text_pay_tips11));
						} catch (Exception e) {
						}
						activity.iconText.setBackgroundResource(R.drawable.vip_golden);
					} else {
						activity.iconText.setBackgroundResource(R.drawable.vip_none);
						activity.timeText.setText(activity.getString(R.string.text_pay_tips10));
					}
					break;

				default:
					break;
			}
		} catch (Exception e) {
		}
	}
}
