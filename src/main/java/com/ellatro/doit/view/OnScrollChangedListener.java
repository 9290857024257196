package com.ellatro.doit.view;

/** Called when MyScrollView scrolls. */
public interface OnScrollChangedListener {
	void onScrollChanged(int scrollY);
}
