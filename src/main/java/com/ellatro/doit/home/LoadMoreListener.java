/*
 * Asks HomeFragment for the next page of the current category when the list scrolls to its end;
 * for example, page 1 requests num 2. It does not change page itself.
 */
package com.ellatro.doit.home;

import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.OnLoadMoreListener;

class LoadMoreListener implements OnLoadMoreListener {

	final HomeFragment home;

	LoadMoreListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onLoadMore() {
		home.loadNews(home.categoryId, home.page + 1,
				UserSession.LOAD_MORE);
	}
}
