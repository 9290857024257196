package com.ellatro.doit;

import android.view.View;

class CommentDialogCancelListener implements View.OnClickListener{

	final NewsDetailActivity activity;
	
	CommentDialogCancelListener(NewsDetailActivity activity){
		this.activity = activity;
	}
	
	/**
	 * This is the cancel button of the comment dialog. It closes newsCommentDialog without
	 * submitting.
	 */
	@Override
	public void onClick(View v) {
		/*
		 * 评论取消
		 */
		activity.newsCommentDialog.dismiss();
	}
}
