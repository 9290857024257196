/*
 * Click listener that closes the detail activity's share dialog. shareDialog must be set before a
 * click arrives, or dismiss() throws.
 */
package com.ellatro.doit;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final ColDetailActivity activity;

	DialogDismissListener(ColDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.shareDialog.dismiss();
	}
}
