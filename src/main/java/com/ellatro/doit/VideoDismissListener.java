/*
 * Dismisses the activity's share dialog when the view this listener is set on is clicked.
 */
package com.ellatro.doit;

import android.view.View;
import android.view.View.OnClickListener;

class VideoDismissListener implements OnClickListener {

	final VideoOnlineActivity activity;

	VideoDismissListener(VideoOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();

	}
}
