package com.ellatro.doit.util;

import android.graphics.Bitmap;

/** Receives a bitmap loaded by HttpUtil.loadBitmap, on the main thread; null when loading failed. */
public interface BitmapCallback {
	void onBitmapLoaded(Bitmap bitmap, String tag);
}
