/*
 * Sets the loaded bitmap on the fragment's headImage through the callback's handler. It must run
 * on the thread that owns the view.
 */
package com.ellatro.doit.home;

import android.graphics.Bitmap;

/**
 * 使用runnable设置头像
 */
class SetAvatarRunnable implements Runnable {

	final UserAvatarCallback owner;
	private final Bitmap bitmap;

	SetAvatarRunnable(UserAvatarCallback owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		owner.owner.fragment.headImage.setImageBitmap(bitmap);
	}

}
