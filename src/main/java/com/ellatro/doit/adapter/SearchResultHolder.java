/*
 * Groups the title, content and time views of one search result row, together with the
 * SearchResultAdapter that made it.
 */
package com.ellatro.doit.adapter;

import android.widget.TextView;

class SearchResultHolder {
	TextView titleView;
    TextView contentView;
    TextView timeView;
	final SearchResultAdapter adapter;

	SearchResultHolder(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}
}
