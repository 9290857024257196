/*
 * Holds the views of one CommentExpandableAdapter group row, found by id when the row is inflated,
 * along with the adapter that built it.
 */
package com.ellatro.doit.adapter;

import android.widget.TextView;

import com.ellatro.doit.view.WebImageView;

/* non-public */class CommentGroupHolder {

	CommentGroupHolder(CommentExpandableAdapter adapter) {
		owner = adapter;
	}

	TextView authorView;
	TextView timeView;
	TextView contentView;
	TextView praiseCount;
	TextView unpraiseCount;
	TextView replyButton;
	WebImageView avatar;

	final CommentExpandableAdapter owner;
}
