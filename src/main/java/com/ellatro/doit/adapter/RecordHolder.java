/*
 * Caches the title, author, time, price and cover views of one RecordAdapter row.
 */
package com.ellatro.doit.adapter;

import android.widget.TextView;

import com.ellatro.doit.view.WebImageView;

class RecordHolder {
	final RecordAdapter owner;

	RecordHolder(RecordAdapter adapter) {
		owner = adapter;
	}

	TextView titleView;
	TextView authorView;
	TextView timeView;
	TextView moneyView;
	WebImageView cover;
}
