package com.ellatro.doit.view;

/** Called when MyExpandListView reaches its footer. */
public interface OnExpandListLoadMoreListener {
	void onLoadMore();
}
