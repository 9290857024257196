/*
 * Requests the page after activity.page for the current type as LOAD_MORE; this listener never
 * changes page itself.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.OnLoadMoreListener;

class NewClassLoadMoreListener implements OnLoadMoreListener {
	final NewClassActivity activity;

	NewClassLoadMoreListener(NewClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadClasses(activity.type, activity.page + 1, UserSession.LOAD_MORE);
	}
}
