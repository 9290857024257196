/*
 * Caches the image, title, author and time views of one allnews_item row. adapter records the
 * NewsAdapter that created it.
 */
package com.ellatro.doit.adapter;

import android.widget.TextView;

import com.ellatro.doit.view.WebImageView;

class NewsHolder {
	WebImageView imageView;

	TextView titleView;

	TextView authorView;

	TextView timeView;

	final NewsAdapter adapter;

	NewsHolder(NewsAdapter adapter) {
		this.adapter = adapter;
	}
}
