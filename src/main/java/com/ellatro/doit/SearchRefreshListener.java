/*
 * Pull-to-refresh resets the search page to 1 and runs the current keyword again in LOAD_REFRESH
 * mode.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.OnRefreshListener;

class SearchRefreshListener implements OnRefreshListener {

	final NewsSearchActivity activity;

	SearchRefreshListener(NewsSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.search(activity.keyword, activity.page, UserSession.LOAD_REFRESH);
	}
}
