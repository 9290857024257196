/*
 * Pull-to-refresh resets pageIndex to 1 and reloads that page as LOAD_REFRESH, which replaces the
 * list rows once the reply parses.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.OnRefreshListener;

class MyBroRefreshListener implements OnRefreshListener {
	final MyBroActivity activity;

	MyBroRefreshListener(MyBroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 1;
		activity.loadHistory(activity.pageIndex, UserSession.LOAD_REFRESH);
	}
}
