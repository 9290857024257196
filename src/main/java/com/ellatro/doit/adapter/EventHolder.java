/*
 * Holds the five view references of one event_item row, for reuse by EventAdapter.
 */
package com.ellatro.doit.adapter;

import android.widget.TextView;

import com.ellatro.doit.view.WebImageView;

class EventHolder {
	WebImageView imageView;
	TextView addressView;
	TextView contentView;
	TextView timeView;
	TextView titleView;
}
