package com.ellatro.doit.view;

/** Called when CustomListView reaches its footer. */
public interface OnLoadMoreListener {
	void onLoadMore();
}
