/*
 * Requests the page after activity.page for the current commentType as LOAD_MORE; page moves
 * forward only in MyComCommentCallback, after a parsed reply.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.OnLoadMoreListener;

class MyComLoadMoreListener implements OnLoadMoreListener {
	final MyComActivity activity;

	MyComLoadMoreListener(MyComActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadComments(activity.commentType, activity.page + 1, UserSession.LOAD_MORE);
	}
}
