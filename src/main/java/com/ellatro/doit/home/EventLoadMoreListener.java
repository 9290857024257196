/*
 * On load-more, requests the page after pageIndex with LOAD_MORE; EventListHandler advances
 * pageIndex only after a successful load.
 */
package com.ellatro.doit.home;

import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.OnLoadMoreListener;

class EventLoadMoreListener implements OnLoadMoreListener {
	final EventListFragment host;

	EventLoadMoreListener(EventListFragment fragment) {
		host = fragment;
	}

	@Override
	public void onLoadMore() {
		host.loadEvents(host.pageIndex + 1, UserSession.LOAD_MORE);
	}
}
