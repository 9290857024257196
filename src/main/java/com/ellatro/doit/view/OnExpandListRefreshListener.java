package com.ellatro.doit.view;

/** Called when MyExpandListView pulls down or its header is tapped. */
public interface OnExpandListRefreshListener {
	void onRefresh();
}
