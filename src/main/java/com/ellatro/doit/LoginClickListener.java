/*
 * On click, sends a logged-out user to LoginActivity and shows the comment dialog to a logged-in
 * one. FocusLoginListener makes the same choice when a view gains focus.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.view.View;

import com.ellatro.doit.util.UserSession;

class LoginClickListener implements View.OnClickListener{

	final NewsDetailActivity activity;
	
	LoginClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!UserSession.isLogin) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		} else {
			activity.showCommentDialog();
		}
	}
}
