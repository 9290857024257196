/*
 * Forwards every touch event and its refresh, load-more and footer settings to a PullLoadHelper,
 * which does the pull-to-refresh and load-more work; the list only adapts its own listener types.
 */
package com.ellatro.doit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/** An ExpandableListView with the pull-to-refresh header and load-more footer of CustomListView. */
public class MyExpandListView extends ExpandableListView {
	private final PullLoadHelper helper = new PullLoadHelper(this);

	public MyExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnExpandListRefreshListener listener) {
		// The method reference adapts the expandable list's listener to the helper's own callback
		// type.
		helper.setRefresh(listener::onRefresh);
	}

	public void setOnLoadListener(OnExpandListLoadMoreListener listener) {
		helper.setLoadMore(listener::onLoadMore);
	}

	public void setCanLoadMore(boolean canLoadMore) {
		helper.canLoadMore = canLoadMore;
	}

	public void onRefreshComplete() {
		helper.refreshComplete();
	}

	public void onLoadMoreComplete() {
		helper.loadMoreComplete();
	}

	public void showLoadMoreView() {
		helper.setFooterShown(true);
	}

	public void hideLoadMoreView() {
		helper.setFooterShown(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The helper sees each event before the list and its children, and the event then goes on
		// unchanged.
		helper.onTouch(ev);
		return super.dispatchTouchEvent(ev);
	}
}
