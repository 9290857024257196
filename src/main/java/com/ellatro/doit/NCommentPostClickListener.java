/*
 * A click opens the activity's comment dialog for newsId, with an empty string as the second
 * argument.
 */
package com.ellatro.doit;

import android.view.View;

class NCommentPostClickListener implements View.OnClickListener {
	final NCommentActivity activity;

	NCommentPostClickListener(NCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
      activity.showCommentDialog(activity.newsId, "");
	}
}
