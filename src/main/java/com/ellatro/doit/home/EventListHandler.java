package com.ellatro.doit.home;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ellatro.doit.model.AgendaItem;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Applies one page of eventList to the fragment: LOAD_INIT clears before parsing, LOAD_REFRESH
 * clears after the JSON parses, and LOAD_MORE appends.
 */
class EventListHandler extends com.async.http.client.AsyncHttpResponseHandler {
	final EventListFragment host;
	/**
	 * Stays 0 unless the response is empty, unparsable, has no events or fails; -1 switches to the
	 * no-result text, except after a load-more, which keeps the pages already loaded.
	 */
	private int resultCode;
	private final int loadType;

	EventListHandler(EventListFragment fragment, int loadType) {
		host = fragment;
		this.loadType = loadType;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Refresh and load-more show no dialog.
		if (loadType == UserSession.LOAD_INIT) {
			AppUtils.showLoadingDialog(host.getActivity());
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {

			if (loadType == UserSession.LOAD_INIT) {
				host.eventList.clear();// 清除所有数据

			}
			// Parsing continues; an empty body then throws below and the catch sets -1 again.
			if (TextUtils.isEmpty(content.toString())) {
				// 无响应
				resultCode = -1;
			}
			JSONObject dateJsonFirst = new JSONObject(content);
			if (loadType == UserSession.LOAD_REFRESH) {
				host.eventList.clear();
			}
			JSONArray result = dateJsonFirst.getJSONArray("eventList");
			if (result.length() == host.pageSize) {
				// 底部显示更多按钮
				host.listView.setCanLoadMore(true);
				host.listView.showLoadMoreView();
			} else {
				// 底部隐藏更多按钮
				host.listView.setCanLoadMore(false);
				host.listView.hideLoadMoreView();
			}
			// An empty page also sets -1; after a load-more, onFinish() keeps the earlier pages shown.
			if (result.length() > 0) {
				for (int i = 0; i < result.length(); i++) {
					JSONObject jo1 = result.getJSONObject(i);
					host.currentEvent = new AgendaItem();
					String id = jo1.getString("eventId");
					String eventType = jo1.getString("title");
					String date = jo1.getString("beginTime");
					String description = jo1.getString("infoUrl");
					String location = jo1.getString("address");
					String eventHost = jo1.getString("sponsorName");
					String other = jo1.getString("endTime");
					String speaker = jo1.getString("headimage");
					String time = "";
					
					// isJoin and userId are optional; when isJoin is missing, userId is not read
					// either.
					try {
						time = jo1.getString("isJoin");
						host.currentEvent.setJoinState(time);
						String userId = jo1.getString("userId");
						host.currentEvent.setUserId(userId);
					} catch (Exception e) {
					}
					
					host.currentEvent.setId(id);
					host.currentEvent.setTitle(eventType);
					host.currentEvent.setBeginTime(date);
					host.currentEvent.setInfoUrl(description);
					host.currentEvent.setAddress(location);
					host.currentEvent.setSponsorName(eventHost);
					host.currentEvent.setEndTime(other);
					host.currentEvent.setImageUrl(speaker);
					
					host.eventList.add(host.currentEvent);
				}
			} else {
				// 无响应
				resultCode = -1;
			}
		} catch (Exception e) {
			resultCode = -1;
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		resultCode = -1;
		AppUtils.dismissProgress();
		// Stops the refresh or load-more indicator; onFinish() stops it as well.
		if (loadType != UserSession.LOAD_INIT) {
			if (loadType == UserSession.LOAD_REFRESH) {
				host.listView.onRefreshComplete();
			} else {
				host.listView.onLoadMoreComplete();
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		AppUtils.dismissProgress();
		Log.i("data", "res---=" + resultCode + "isA" + host.isAdded());
		if (loadType != UserSession.LOAD_INIT) {
			if (loadType == UserSession.LOAD_REFRESH) {
				host.listView.onRefreshComplete();
			} else {
				host.listView.onLoadMoreComplete();
			}
		}
		// The UI is touched only when host.isAdded() is true; pageIndex also advances only here, after a
		// successful LOAD_MORE.
		if (host.isAdded()) {
			if (resultCode == -1 && loadType != UserSession.LOAD_MORE) {
				host.noResultText.setVisibility(View.VISIBLE);
				host.listView.setVisibility(View.GONE);
			} else {
				host.eventAdapter.notifyDataSetChanged();
				host.noResultText.setVisibility(View.GONE);
				host.listView.setVisibility(View.VISIBLE);

				if (loadType == UserSession.LOAD_MORE && resultCode == 0) {
					host.pageIndex++;
				}
			}

		}
	}
}
