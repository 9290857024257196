/*
 * Requests the next page by searching the activity's current keyword at page + 1 in LOAD_MORE
 * mode; page itself is not changed here.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.OnLoadMoreListener;

class NewsSearchLoadMoreListener implements OnLoadMoreListener {

    final NewsSearchActivity activity;

    NewsSearchLoadMoreListener(NewsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.search(activity.keyword, activity.page + 1, UserSession.LOAD_MORE);
    }
}
