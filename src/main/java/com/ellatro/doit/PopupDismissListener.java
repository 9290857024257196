package com.ellatro.doit;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {

	final NewsDetailActivity activity;
	
	PopupDismissListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the share dialog without sharing.
		activity.shareDialog.dismiss();
	}
}
