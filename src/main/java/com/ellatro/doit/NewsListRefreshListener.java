/*
 * Pull-to-refresh resets pageNum to 1 and reloads the first page of the current category in
 * LOAD_REFRESH mode, which replaces the list.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.OnRefreshListener;

class NewsListRefreshListener implements OnRefreshListener{

	final NewsListActivity activity;

	NewsListRefreshListener(NewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageNum = 1;
		activity.loadNews(activity.categoryId, activity.pageNum,
				UserSession.LOAD_REFRESH);
	}
}
