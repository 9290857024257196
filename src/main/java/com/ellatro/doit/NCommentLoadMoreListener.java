/*
 * Requests the page after activity.page with the current sortType as LOAD_MORE; page itself moves
 * only once NCommentListCallback parses that reply.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.OnExpandListLoadMoreListener;

class NCommentLoadMoreListener implements OnExpandListLoadMoreListener {
	final NCommentActivity activity;

	NCommentLoadMoreListener(NCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadComments(activity.sortType, activity.page + 1, UserSession.LOAD_MORE);
	}
}
