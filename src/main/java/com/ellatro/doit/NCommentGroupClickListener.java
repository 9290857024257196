/*
 * Consumes every group click by returning true. Tapping a comment therefore never collapses or
 * expands its replies, so groups that NCommentListCallback expands stay open.
 */
package com.ellatro.doit;

import android.view.View;
import android.widget.ExpandableListView;

class NCommentGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final NCommentActivity activity;

	NCommentGroupClickListener(NCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int position, long id) {
		return true;
	}
}
