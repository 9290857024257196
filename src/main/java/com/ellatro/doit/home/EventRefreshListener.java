package com.ellatro.doit.home;

import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.OnRefreshListener;

class EventRefreshListener implements OnRefreshListener {
	final EventListFragment host;

	EventRefreshListener(EventListFragment fragment) {
		host = fragment;
	}

	@Override
	public void onRefresh() {
		// Goes back to page 0; LOAD_REFRESH clears the list only once the response has parsed.
		host.pageIndex = 0;
		host.loadEvents(host.pageIndex, UserSession.LOAD_REFRESH);
	}
}
