/*
 * Calls submitSearch() when the keyboard's Done action fires. It returns false for every action,
 * so the default IME handling still follows.
 */
package com.ellatro.doit;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final NewsSearchActivity activity;
	
	SearchEditorActionListener(NewsSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.submitSearch();
		}
		return false;
	}
}
