package com.ellatro.doit;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.model.NewsBean;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Follows the same flow as NewClassLoadCallback, but the response is a bare JSON array of news
 * items.
 */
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
		if (mode == UserSession.modeFirst) {
			AppUtils.showLoadingDialog(activity);
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		AppUtils.dismissProgress();
		try {
			if (mode == UserSession.modeFirst) {
				activity.newsList.clear();
			}
			JSONArray root = new JSONArray(content);
			// The list is cleared only after the array parses, so a malformed refresh keeps the
			// old list.
			if (mode == UserSession.modeRefresh) {
				activity.newsList.clear();
			}
			// Fewer than pageSize items means the last page. With pageSize 10, 10 items keep
			// load-more on and 4 turn it off.
			if (root.length() >= activity.pageSize) {
				activity.listView.setCanLoadMore(true);
				activity.listView.showFooter();
			} else {
				// 全部加载完成
				activity.listView.setCanLoadMore(false);
				activity.listView.hideFooter();
			}
			if (root.length() > 0) {
				for (int i = 0; i < root.length(); i++) {
					JSONObject temp = root.getJSONObject(i);
					activity.newsBean = new NewsBean();
					String contentid = temp.getString("contentid");
					String title = temp.getString("title");
					String inputtime = temp.getString("inputtime");
					String authorname = temp.getString("authorname");
					String commentcount = temp.getString("commentcount");
					String zancount = temp.getString("zancount");
					String authorface = temp.getString("authorface");
					String img = temp.getString("img");
					String url = temp.getString("url");
					activity.newsBean.setContentId(contentid);
					activity.newsBean.setTitle(title);
					activity.newsBean.setInputTime(inputtime);
					activity.newsBean.setAuthorName(authorname);
					activity.newsBean.setCommentCount(commentcount);
					activity.newsBean.setZanCount(zancount);
					activity.newsBean.setAuthorFace(authorface);
					activity.newsBean.setImg(img);
					activity.newsBean.setUrl(url);
					activity.newsList.add(activity.newsBean);
				}
			}
			parsed = true;
		} catch (Exception ex) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		AppUtils.dismissProgress();
		// modeFirst has no pull indicator to end. The other modes end theirs here as well.
		if (mode != UserSession.modeFirst) {
			if (mode == UserSession.modeRefresh) {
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
			if (mode != UserSession.modeFirst) {
				if (mode == UserSession.modeRefresh) {
					activity.listView.onRefreshComplete();
				} else {
					activity.listView.onLoadMoreComplete();
				}
			}
			activity.adapter.notifyDataSetChanged(); 
			// pageNum advances only after a load-more whose page parsed. This matches
			// NewsListLoadMoreListener, which requests pageNum+1 without changing it.
			if (mode == UserSession.modeLoadMore && parsed) {
				activity.pageNum++;
			}
		} catch (Exception e) {}
	}
}
