package com.ellatro.doit.adapter;

import android.view.View;

import com.ellatro.doit.BaseActivity;

/**
 * Opens the host activity's comment dialog. The owning adapter's context must be a BaseActivity,
 * or the cast in onClick throws.
 */
class CommentReplyListener implements View.OnClickListener {

	CommentReplyListener(CommentExpandableAdapter adapter,
			String userId, String userName) {
		owner = adapter;
		commentId = userId;
		this.userName = userName;
	}

	@Override
	public void onClick(View arg0) {
		((BaseActivity) owner.context).showCommentDialog(
		commentId, userName );
	}

	final CommentExpandableAdapter owner;
	private final String userName;
	private final String commentId;
}
