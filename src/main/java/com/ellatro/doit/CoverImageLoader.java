package com.ellatro.doit;

import android.os.Bundle;
import android.os.Message;

import com.ellatro.doit.util.AppUtils;

/**
 * Downloads shareImageLink and posts it as what 0 under bundle key "pic", the key
 * CoverImageHandler reads, and as the share thumbnail to shareBitmapHandler. A null link posts nothing.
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
				activity.videoThumbBitmap = AppUtils
						.fetchBitmap(activity.shareImageLink);
				Message msg = activity.coverImageHandler.obtainMessage();
				msg.what = 0;
				Bundle bundle = new Bundle();
				bundle.putParcelable("pic", activity.videoThumbBitmap);
				msg.setData(bundle);
				msg.sendToTarget();
				activity.shareBitmapHandler.obtainMessage(0, activity.videoThumbBitmap).sendToTarget();
			}
		} catch (Exception e) {
		}
	}
}
