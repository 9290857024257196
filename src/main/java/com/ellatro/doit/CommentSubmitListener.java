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
	private final String parentId;
	private final String commentId;

	CommentSubmitListener(BaseActivity activity, EditText editText,
			String commentId, String parentId) {
		this.activity = activity;
		this.input = editText;
		// The arguments are stored crosswise: the parentId field gets commentId and the commentId
		// field gets parentId.
		this.parentId = commentId;
		this.commentId = parentId;
	}

	/**
	 * Blank input after trimming shows a tip and keeps the dialog open. Otherwise a non-empty
	 * parentId field picks submitReview over postComment.
	 */
	@Override
	public void onClick(View v) {
		String content = input.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.show(activity,
					activity.getString(R.string.text_comment_tip1));
		} else {
			if (!TextUtils.isEmpty(parentId)) {
				activity.submitReview(content, commentId, parentId);
				Log.i("data", "conid----" + parentId + "comid--" + parentId
						+ "content---" + content);
			} else {
				activity.postComment(content, commentId);
			}
			if (((BaseActivity) activity).commentDialog != null) {
				((BaseActivity) activity).commentDialog.dismiss();
			}
		}
	}
}
