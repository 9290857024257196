package com.ellatro.doit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/** A ListView with a pull-to-refresh header row (so item positions start at 1) and a load-more footer. */
public class CustomListView extends ListView {
	private final PullLoadHelper helper = new PullLoadHelper(this);

	public CustomListView(Context context) {
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		helper.setRefresh(listener::onRefresh);
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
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

	public void showFooter() {
		showLoadMoreView();
	}

	public void hideFooter() {
		hideLoadMoreView();
	}

	public void showFooterView() {
		showLoadMoreView();
	}

	public void hideFooterView() {
		hideLoadMoreView();
	}

	/** Shows the header as refreshing; the caller has sent the request itself. */
	public void showRefreshing() {
		helper.showRefreshing();
	}

	public void startRefresh() {
		showRefreshing();
	}

	/** Header and footer back to idle. */
	public void resetState() {
		helper.reset();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		helper.onTouch(ev);
		return super.dispatchTouchEvent(ev);
	}
}
