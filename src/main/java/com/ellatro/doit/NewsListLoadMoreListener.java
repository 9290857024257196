package com.ellatro.doit;

import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.OnLoadMoreListener;

class NewsListLoadMoreListener implements OnLoadMoreListener{
	final NewsListActivity activity;
	
	NewsListLoadMoreListener(NewsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore() {
		// Requests the next page without advancing pageNum. NewsListCallback increments pageNum in
		// onFinish().
		activity.loadNews(activity.categoryId, activity.pageNum+1, UserSession.LOAD_MORE);
	}
}
