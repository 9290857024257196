/*
 * Click listener bound to one NewsDetailActivity; it acts on that activity's shareDialog field and
 * ignores which view was clicked.
 */
package com.ellatro.doit;

import android.view.View;

class ShareDialogDismissListener implements View.OnClickListener {

	final NewsDetailActivity activity;
	
	ShareDialogDismissListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the share dialog without sharing.
		activity.shareDialog.dismiss();
	}
}
