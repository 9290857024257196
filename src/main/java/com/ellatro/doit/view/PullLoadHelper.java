/*
 * Builds a header row and a footer row, each a small spinner beside a label, adds them to a
 * ListView, and keeps them in step with the refreshing, loading, pulled and footerShown flags
 * through update(). A refresh starts from a header tap or from the owner passing touch events to
 * onTouch. A load-more starts from a footer tap or when scrolling comes to rest on the last row.
 * Each start sets its busy flag and runs the owner's Runnable. Later starts are ignored until the
 * owner calls refreshComplete, loadMoreComplete or reset.
 */
package com.ellatro.doit.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The pull-to-refresh header and load-more footer of CustomListView and MyExpandListView. */
class PullLoadHelper implements AbsListView.OnScrollListener {
	private final ListView list;
	private final LinearLayout header, footer;
	private final float pullDistance;
	private Runnable refresh, loadMore;
	/**
	 * Package-visible and set by the owning list; while it is false, loadMore() does nothing even
	 * if the footer shows.
	 */
	boolean canLoadMore;
	private boolean refreshing, loading, pulled, footerShown;
	/**
	 * -1 means no gesture began at the top of the list; onTouch measures later y positions from
	 * this value.
	 */
	private float startY = -1;

	PullLoadHelper(ListView list) {
		this.list = list;
		Context context = list.getContext();
		// 60 dp in pixels; at density 3 a pull must go beyond 180 px.
		pullDistance = 60 * context.getResources().getDisplayMetrics().density;
		header = row(context);
		header.setOnClickListener(v -> refresh());
		footer = row(context);
		footer.setOnClickListener(v -> loadMore());
		// Each row sits in a frame, so a hidden row leaves a list row of no height.
		FrameLayout frame = new FrameLayout(context);
		frame.addView(header);
		// Added as not selectable, so the row takes no item clicks; taps reach the click listener
		// set on the row itself.
		list.addHeaderView(frame, null, false);
		frame = new FrameLayout(context);
		frame.addView(footer);
		list.addFooterView(frame, null, false);
		// This takes the list's single scroll-listener slot; setting another listener on the list
		// replaces it and ends scroll-started load-more.
		list.setOnScrollListener(this);
		update();
	}

	private static LinearLayout row(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		row.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView text = new TextView(context);
		text.setPadding(pad, 0, 0, 0);
		row.addView(text);
		return row;
	}

	private static void show(LinearLayout row, boolean visible, boolean busy, String text) {
		row.setVisibility(visible ? View.VISIBLE : View.GONE);
		// Child 0 is the spinner and child 1 the label, in the order row() adds them.
		row.getChildAt(0).setVisibility(busy ? View.VISIBLE : View.GONE);
		((TextView) row.getChildAt(1)).setText(text);
	}

	private void update() {
		// The header shows only on lists that can refresh, or while a refresh is shown.
		show(header, refresh != null || refreshing, refreshing,
				refreshing ? "正在刷新…" : pulled ? "松开刷新" : "下拉刷新");
		show(footer, footerShown, loading, loading ? "正在加载…" : "加载更多");
	}

	void setRefresh(Runnable refresh) {
		this.refresh = refresh;
		update();
	}

	void setLoadMore(Runnable loadMore) {
		this.loadMore = loadMore;
	}

	private void refresh() {
		if (refreshing || refresh == null)
			return;
		refreshing = true;
		update();
		refresh.run();
	}

	private void loadMore() {
		if (!canLoadMore || loading || loadMore == null)
			return;
		loading = true;
		update();
		loadMore.run();
	}

	/** Shows the header as refreshing without asking for a refresh. */
	void showRefreshing() {
		refreshing = true;
		update();
	}

	void refreshComplete() {
		refreshing = false;
		update();
	}

	void loadMoreComplete() {
		loading = false;
		update();
	}

	void setFooterShown(boolean shown) {
		footerShown = shown;
		update();
	}

	void reset() {
		refreshing = loading = pulled = false;
		update();
	}

	private boolean atTop() {
		// Item 0 (the header frame) must be first visible and its top not scrolled above the
		// list's edge; an empty list counts as at the top.
		return list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
	}

	/** Pulling down by pullDistance from the top of the list and letting go refreshes. */
	void onTouch(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, with pullDistance 180, a touch at y 100 that moves to 290 gives 190 >
			// 180, so the row becomes pulled; update runs only when the state flips.
			boolean nowPulled = startY >= 0 && atTop() && !refreshing && refresh != null
					&& ev.getY() - startY > pullDistance;
			if (nowPulled != pulled) {
				pulled = nowPulled;
				update();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (pulled) {
				pulled = false;
				update();
				// A cancelled gesture clears the pulled label without starting a refresh.
				if (ev.getActionMasked() == MotionEvent.ACTION_UP)
					refresh();
			}
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer frames, so the last position is the footer row.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1)
			loadMore();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
