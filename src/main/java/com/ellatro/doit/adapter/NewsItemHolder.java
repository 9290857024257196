/*
 * Holds the title, author, time, count and layout views of one NewsAdapter row, plus that adapter.
 */
package com.ellatro.doit.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/* non-public */class NewsItemHolder {

	NewsItemHolder(NewsAdapter adapter) {
		owner = adapter;
	}

	TextView titleView;
	TextView authorView;
	TextView timeView;
	TextView countView;
	RelativeLayout layout;

	final NewsAdapter owner;
}
