/*
 * Fills MyBroActivity's list of EventInfo rows from a JSON array, one page per request. loadType
 * decides what happens to the rows already held: LOAD_INIT and LOAD_REFRESH clear them, and
 * LOAD_MORE appends. onSuccess parses the rows and sets parsed. onFinish notifies the adapter,
 * ends the list view's refresh or load-more state, and advances pageIndex. MyBroLoadMoreListener
 * and MyBroRefreshListener start these requests.
 */
package com.ellatro.doit;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.model.EventInfo;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

class MyBroListCallback extends AsyncHttpResponseHandler {
	final MyBroActivity activity;
	private final int loadType;
	/**
	 * Set only when onSuccess reads the whole reply without an exception; while it is false,
	 * pageIndex stays where it is.
	 */
	private boolean parsed;

	MyBroListCallback(MyBroActivity activity, int loadType) {
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public void onStart() {
		super.onStart();
		AppUtils.showLoadingDialog(activity);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		AppUtils.dismissProgress();
		try {
			if (loadType == UserSession.LOAD_INIT) {
				// LOAD_INIT clears the rows before parsing, so an unparseable reply leaves the
				// list empty. LOAD_REFRESH clears them only after the array parsed, so a malformed
				// refresh keeps the old rows.
				activity.items.clear();
			}
			JSONArray jArray = new JSONArray(content);
			if (loadType == UserSession.LOAD_REFRESH) {
				activity.items.clear();
			}
			// A full page may mean more rows exist. For example, with pageSize 10, a reply of 10
			// rows keeps load-more on and 7 rows turn it off.
			if (jArray.length() >= activity.pageSize) {
				activity.listView.setCanLoadMore(true);
				activity.listView.showLoadMoreView();
			} else {
				activity.listView.setCanLoadMore(false);
				activity.listView.hideLoadMoreView();
			}
			if (jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					activity.item = new EventInfo();
					JSONObject jObject = jArray.getJSONObject(i);
					// A missing cid, id, title or inputTime throws and ends the loop. Rows already
					// added stay in the list, and parsed stays false.
					String courseId = jObject.getString("cid");
					String videoId = jObject.getString("id");
					String title = jObject.getString("title");
					String inputTime = jObject.getString("inputTime");
					// thumb is optional. If the key is missing, thumbUrl is left unset and the row is
					// still added.
					try {
						activity.item.setThumbUrl(jObject.getString("thumb"));
					} catch (Exception e) {
					}
					activity.item.setId(courseId);
					activity.item.setVideoId(videoId);
					activity.item.setTitle(title);
					activity.item.setInputTime(inputTime);
					activity.items.add(activity.item);
				}

			}
			parsed = true;
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		AppUtils.dismissProgress();
		if (loadType != UserSession.LOAD_INIT) {
			if (loadType == UserSession.LOAD_REFRESH) {
				activity.listView.onRefreshComplete();
			} else {
				activity.listView.onLoadMoreComplete();
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		AppUtils.dismissProgress();
		if (loadType != UserSession.LOAD_INIT) {
			if (loadType == UserSession.LOAD_REFRESH) {
				activity.listView.onRefreshComplete();
			} else {
				activity.listView.onLoadMoreComplete();
			}
		}
		try {
			activity.adapter.notifyDataSetChanged();
			// Only a load-more whose page parsed advances pageIndex, after the adapter has been notified.
			if (loadType == UserSession.LOAD_MORE && parsed) {
				activity.pageIndex = activity.pageIndex + 1;
			}
		} catch (Exception e) {
			// If notifying fails, load-more is switched off and the adapter is notified again; a
			// second failure is ignored.
			try {
				activity.listView.setCanLoadMore(false);
				activity.listView.hideLoadMoreView();
				activity.adapter.notifyDataSetChanged();
			} catch (Exception t) {
			}
		}

	}

}
