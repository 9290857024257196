/*
 * Passes the new vertical scroll offset to one registered listener each time the scroll position
 * changes.
 */
package com.ellatro.doit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports its vertical scroll position. */
public class MyScrollView extends ScrollView {
	private OnScrollChangedListener listener;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// No listener set means nothing is reported; horizontal offsets are never passed on.
		if (listener != null)
			listener.onScrollChanged(t);
	}
}
