/*
 * Pull-to-refresh resets page to 1 and reloads comments with the current sortType as LOAD_REFRESH,
 * so NCommentListCallback replaces both the group and reply lists.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.OnExpandListRefreshListener;

class NCommentRefreshListener implements OnExpandListRefreshListener {
	final NCommentActivity activity;

	NCommentRefreshListener(NCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadComments(activity.sortType, activity.page, UserSession.LOAD_REFRESH);
	}
}
