package com.ellatro.doit.view;

/** Called when CustomListView pulls down or its header is tapped. */
public interface OnRefreshListener {
	void onRefresh();
}
