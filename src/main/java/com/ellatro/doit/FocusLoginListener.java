/*
 * Acts only when a view gains focus: a logged-out user is sent to LoginActivity, and a logged-in
 * one gets the comment dialog.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.view.View;

import com.ellatro.doit.util.UserSession;

class FocusLoginListener implements View.OnFocusChangeListener{
	
	final NewsDetailActivity activity;
	
	FocusLoginListener(NewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View view, boolean isFocus) {
		// Losing focus does nothing.
		if (!isFocus) {
			return;
		}
		if (!UserSession.isLogin) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		} else {
			activity.showCommentDialog();
		}
	}
}
