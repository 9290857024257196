/*
 * Receives the Bitmap of an avatar once it is ready.
 */
package com.ellatro.doit.listener;

import android.graphics.Bitmap;

public interface AvatarCallback {
	void onAvatarReady(Bitmap bitmap);
}
