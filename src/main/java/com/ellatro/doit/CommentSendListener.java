/*
 * Submits the comment typed in the dialog: it trims the input into the activity's shared
 * commentText and shows a tip toast when that is empty. Otherwise it posts the comment for the
 * current newsId and closes the dialog.
 */
package com.ellatro.doit;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.sellelia.app.R;
import com.ellatro.doit.util.ToastUtils;

class CommentSendListener implements View.OnClickListener {

	final NewsDetailActivity activity;
	
	private final EditText commentInput;
	
	CommentSendListener(NewsDetailActivity activity, EditText commentInput) {
		this.activity = activity;
		this.commentInput = commentInput;
	}
	
	@Override
	public void onClick(View v) {
		/*
		 * 评论提交
		 */
		activity.commentText = commentInput.getText().toString().trim();
		Log.i("data", "comment---" + activity.commentText);
		// Input of only spaces trims to empty, so the dialog stays open and nothing is posted.
		if (TextUtils.isEmpty(activity.commentText)) {
			ToastUtils.show(activity, activity.getString(R.string.text_comment_tip1));
		} else {
			activity.postComment(activity.commentText, activity.newsId);
			activity.newsCommentDialog.dismiss();
		}
	}
}
