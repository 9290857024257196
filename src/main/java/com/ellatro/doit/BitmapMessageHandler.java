/*
 * Handler that keeps the Bitmap carried by a what-0 message as the detail activity's shareBitmap;
 * other message codes are ignored.
 */
package com.ellatro.doit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapMessageHandler extends Handler {
	final ColDetailActivity activity;

	BitmapMessageHandler(ColDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// msg.obj must be a Bitmap or null, or the cast throws on the handler's thread.
			activity.shareBitmap = (Bitmap) msg.obj;
		}
	}
}
