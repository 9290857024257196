package com.ellatro.doit.view;

/** Called when MyExpandListView pulls down or its header is tapped. */
public interface OnRefreshListener2 {
	void onRefresh();
}
