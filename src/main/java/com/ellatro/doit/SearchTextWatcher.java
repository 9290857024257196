/*
 * On each change, copies the trimmed search input into the activity's keyword and relabels the
 * cancel button. It shows the cancel text while the keyword is empty and the search text
 * otherwise.
 */
package com.ellatro.doit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sellelia.app.R;

class SearchTextWatcher implements TextWatcher {

	final NewsSearchActivity activity;
	
	SearchTextWatcher(NewsSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Input of only spaces trims to empty, so typing only spaces keeps the cancel label.
		activity.keyword = activity.searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(activity.keyword) || "".equals(activity.keyword)) {
			activity.cancelText.setText(activity.getString(R.string.edit_search_cancel));
		} else {
			activity.cancelText.setText(activity.getString(R.string.edit_search_1));
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}
}
