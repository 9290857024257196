/*
 * On a reply tap, opens the hosting activity's comment dialog for the post and comment ids
 * captured at bind time; the adapter's context must be a BaseActivity.
 */
package com.ellatro.doit.adapter;

import android.view.View;

import com.ellatro.doit.BaseActivity;

class CommentReplyListener implements View.OnClickListener {

	CommentReplyListener(CommentExpandableAdapter adapter,
			String postId, String commentId) {
		owner = adapter;
		this.postId = postId;
		this.commentId = commentId;
	}

	@Override
	public void onClick(View view) {
		((BaseActivity) owner.context).showCommentDialog(
		postId, commentId );
	}

	final CommentExpandableAdapter owner;
	private final String commentId;
	private final String postId;
}
