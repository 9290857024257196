/*
 * Handles one page request for the news list in the mode the caller passes. LOAD_INIT shows a
 * loading dialog and clears the list, LOAD_REFRESH clears it only after the body parses, and
 * LOAD_MORE appends. onSuccess parses a JSON array into NewsBean items and decides whether more
 * pages may load. onFinish ends the pull indicator, notifies the adapter and advances pageNum.
 */
package com.ellatro.doit;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.model.NewsBean;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

class NewsListCallback extends AsyncHttpResponseHandler {

	final NewsListActivity activity;

	private final int mode;

	private boolean parsed;

	NewsListCallback(NewsListActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mode == UserSession.LOAD_INIT) {
			AppUtils.showLoadingDialog(activity);
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		AppUtils.dismissProgress();
		try {
			// LOAD_INIT clears before parsing, so an unreadable body leaves the list empty.
			// LOAD_REFRESH clears only after the array parses, so a bad refresh keeps the old
			// items.
			if (mode == UserSession.LOAD_INIT) {
				activity.newsList.clear();
			}
			// The body must be a bare JSON array. Anything else throws and skips the rest of
			// onSuccess.
			JSONArray newsArray = new JSONArray(content);
			if (mode == UserSession.LOAD_REFRESH) {
				activity.newsList.clear();
			}
			// A full page means more may follow. For example, with a pageSize of 10, a page of 10
			// items keeps the footer and a page of 7 hides it and stops load-more.
			if (newsArray.length() >= activity.pageSize) {
				activity.listView.setCanLoadMore(true);
				activity.listView.showFooter();
			} else {
				// 全部加载完成
				activity.listView.setCanLoadMore(false);
				activity.listView.hideFooter();
			}
			if (newsArray.length() > 0) {
				for (int i = 0; i < newsArray.length(); i++) {
					JSONObject newsJson = newsArray.getJSONObject(i);
					activity.newsBean = new NewsBean();
					String contentId = newsJson.getString("contentid");
					String title = newsJson.getString("title");
					String inputTime = newsJson.getString("inputtime");
					String authorName = newsJson.getString("authorname");
					String commentCount = newsJson.getString("commentcount");
					String zanCount = newsJson.getString("zancount");
					String authorFace = newsJson.getString("authorface");
					String img = newsJson.getString("img");
					String url = newsJson.getString("url");
					activity.newsBean.setContentId(contentId);
					activity.newsBean.setTitle(title);
					activity.newsBean.setInputTime(inputTime);
					activity.newsBean.setAuthorName(authorName);
					activity.newsBean.setCommentCount(commentCount);
					activity.newsBean.setZanCount(zanCount);
					activity.newsBean.setAuthorFace(authorFace);
					activity.newsBean.setImg(img);
					activity.newsBean.setUrl(url);
					activity.newsList.add(activity.newsBean);
				}
			}
			// This is reached only when every item parsed. One bad item leaves the earlier items
			// added but parsed false.
			parsed = true;
		} catch (Exception ex) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		AppUtils.dismissProgress();
		// LOAD_INIT has no pull indicator to end. The other modes end theirs here as well.
		if (mode != UserSession.LOAD_INIT) {
			if (mode == UserSession.LOAD_REFRESH) {
				activity.listView.onRefreshComplete();
			} else {
				activity.listView.onLoadMoreComplete();
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		try {
			AppUtils.dismissProgress();
			if (mode != UserSession.LOAD_INIT) {
				if (mode == UserSession.LOAD_REFRESH) {
					activity.listView.onRefreshComplete();
				} else {
					activity.listView.onLoadMoreComplete();
				}
			}
			// The adapter is notified after failed requests too, so the list view re-reads
			// newsList either way.
			activity.adapter.notifyDataSetChanged(); 
			// pageNum advances only after a load-more whose page parsed. This matches
			// NewsListLoadMoreListener, which requests pageNum+1 without changing it.
			if (mode == UserSession.LOAD_MORE && parsed) {
				activity.pageNum++;
			}
		} catch (Exception e) {}
	}
}
