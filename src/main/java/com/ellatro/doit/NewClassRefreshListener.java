/*
 * Pull-to-refresh resets page to 1 and reloads classes of the current type as LOAD_REFRESH. A
 * following load-more asks for page 2, unless page changes in between.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.OnRefreshListener;

class NewClassRefreshListener implements OnRefreshListener {
	final NewClassActivity activity;

	NewClassRefreshListener(NewClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadClasses(activity.type, activity.page, UserSession.LOAD_REFRESH);

	}

}
