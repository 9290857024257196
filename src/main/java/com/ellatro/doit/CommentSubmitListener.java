/*
 * Click handler that checks the text typed into a comment dialog. It forwards the text to the
 * activity's submit methods, together with the ids captured at construction, and then closes the
 * activity's commentDialog.
 */
package com.ellatro.doit;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.sellelia.app.R;
import com.ellatro.doit.util.ToastUtils;

class CommentSubmitListener implements View.OnClickListener {
	final BaseActivity activity;
	private final EditText input;
	/**
	 * Both ids are fixed when the listener is built, so sending to a different target needs a new
	 * listener.
	 */
	private final String commentId;
	private final String contentId;

	CommentSubmitListener(BaseActivity activity, EditText input,
			String commentId, String contentId) {
		this.activity = activity;
		this.input = input;
		this.commentId = commentId;
		this.contentId = contentId;
	}

	/**
	 * Blank input after trimming shows a tip and keeps the dialog open. Otherwise a non-empty
	 * commentId picks submitReview over postComment.
	 */
	@Override
	public void onClick(View v) {
		String content = input.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.show(activity,
					activity.getString(R.string.text_comment_tip1));
		} else {
			if (!TextUtils.isEmpty(commentId)) {
				// The argument order here is content, contentId, commentId, which differs from the
				// constructor's commentId, contentId order.
				activity.submitReview(content, contentId, commentId);
				Log.i("data", "conid----" + commentId + "comid--" + commentId
						+ "content---" + content);
			} else {
				activity.postComment(content, contentId);
			}
			// The dialog closes only after a submit call. The null check lets the listener run
			// even when commentDialog was never set.
			if (activity.commentDialog != null) {
				activity.commentDialog.dismiss();
			}
		}
	}
}
