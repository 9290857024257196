/*
 * Background thread that handles the QQ user-info JSON. When the JSON has "figureurl", it
 * downloads "figureurl_qq_2" and posts the bitmap to BaseActivity.handler with what 1. A
 * JSONException still posts the message, with a null bitmap.
 */
package com.ellatro.doit;

import android.graphics.Bitmap;
import android.os.Message;

import com.ellatro.doit.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FigureUrlLoader extends Thread {

final QqUserInfoListener listener;
private final Object response;

FigureUrlLoader(QqUserInfoListener qqUserInfoListener,
		Object response) {
	this.listener = qqUserInfoListener;
	this.response = response;
}

@Override
public void run() {
	final JSONObject json = (JSONObject) response;

	if (json.has("figureurl")) {
		Bitmap bitmap = null;
		try {
			bitmap = AppUtils.downloadBitmap(json
					.getString("figureurl_qq_2"));
		} catch (JSONException e) {

		}

		Message msg = new Message();
		msg.obj = bitmap;
		msg.what = 1;
		BaseActivity.handler.sendMessage(msg);
	}
}
}
