package com.ellatro.doit;

import android.os.Bundle;
import android.os.Message;

import com.ellatro.doit.util.AppUtils;

/**
 * Downloads shareImageLink and posts it as what 0 under bundle key "pic", the key
 * CoverImageHandler reads, and as the share thumbnail to handler. A null link posts nothing.
 */
class CoverImageLoader implements Runnable {
	final ColDetailActivity activity;

	CoverImageLoader(ColDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if (activity.shareImageLink != null) {
				activity.extraBitmap = AppUtils
						.fetchBitmap(activity.shareImageLink);
				Message msg = activity.handler2.obtainMessage();
				msg.what = 0;
				Bundle bundle = new Bundle();
				bundle.putParcelable("pic", activity.extraBitmap);
				msg.setData(bundle);
				msg.sendToTarget();
				activity.handler.obtainMessage(0, activity.extraBitmap).sendToTarget();
			}
		} catch (Exception e) {
		}
	}
}
