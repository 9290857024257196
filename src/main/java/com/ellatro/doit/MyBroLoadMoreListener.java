/*
 * Requests the page after pageIndex as LOAD_MORE; pageIndex itself is advanced only by
 * MyBroListCallback once that page parses.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.OnLoadMoreListener;

class MyBroLoadMoreListener implements OnLoadMoreListener {
	final MyBroActivity activity;

	MyBroLoadMoreListener(MyBroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadHistory(activity.pageIndex + 1, UserSession.LOAD_MORE);
	}
}
