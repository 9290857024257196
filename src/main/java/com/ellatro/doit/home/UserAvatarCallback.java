/*
 * Receives the avatar bitmap that HttpUtil loads. A non-null bitmap is posted as a
 * SetAvatarRunnable through a Handler bound to the calling thread's looper.
 */
package com.ellatro.doit.home;

import android.graphics.Bitmap;
import android.os.Handler;

import com.ellatro.doit.util.BitmapCallback;

class UserAvatarCallback implements BitmapCallback {
	final UserInfoResponseHandler owner;

	UserAvatarCallback(UserInfoResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String tag) {
		if (bitmap != null) {
			new Handler().post(new SetAvatarRunnable(this, bitmap));
		}
	}
}
