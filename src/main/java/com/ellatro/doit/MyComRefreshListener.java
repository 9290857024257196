/*
 * Pull-to-refresh resets page to 1 and reloads the current commentType as LOAD_REFRESH, so the
 * callback replaces both the rows and the tab count.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.OnRefreshListener;

class MyComRefreshListener implements OnRefreshListener {
	final MyComActivity activity;

	MyComRefreshListener(MyComActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadComments(activity.commentType, activity.page, UserSession.LOAD_REFRESH);
	}
}
