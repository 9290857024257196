/*
 * Handler that takes a bitmap sent as a what-0 message under bundle key "pic". It stores the
 * bitmap in coverBitmap and shows it on the video player's cover image.
 */
package com.ellatro.doit;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

class CoverImageHandler extends Handler {
	final ColDetailActivity activity;

	CoverImageHandler(ColDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any exception, such as a null videoPlayer or coverImage, is swallowed, so a failed
		// update leaves the shown cover unchanged.
		try {
			if (msg.what == 0) {
				activity.coverBitmap = msg.getData().getParcelable("pic");
				Log.i("data", "bt0------" + activity.coverBitmap);
				activity.videoPlayer.coverImage
						.setImageBitmap(activity.coverBitmap);
				// FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
				activity.videoPlayer.coverImage
						.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		} catch (Exception e) {
		}
	}
}
