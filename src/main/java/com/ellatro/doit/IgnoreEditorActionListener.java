/*
 * Declines every editor action by returning false, so the text field's default IME handling runs.
 * The held activity is not used.
 */
package com.ellatro.doit;

import android.view.KeyEvent;
import android.widget.TextView;

class IgnoreEditorActionListener implements TextView.OnEditorActionListener{
	final NewsDetailActivity activity;
	
	IgnoreEditorActionListener(NewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {
		return false;
	}
}
