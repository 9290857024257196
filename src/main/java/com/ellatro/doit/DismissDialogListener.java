/*
 * Click listener that closes the activity's comment dialog if one has been created; with no dialog
 * the click does nothing.
 */
package com.ellatro.doit;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final BaseActivity activity;

	DismissDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.commentDialog != null) {
			activity.commentDialog.dismiss();
		}
	}
}
