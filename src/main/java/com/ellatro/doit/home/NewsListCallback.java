/*
 * Fills the home fragment's allNewsList from a JSON array response and refreshes its load-more
 * list view. onSuccess clears the list for LOAD_INIT, appends the parsed NewsBean items, and
 * advances home.page only for LOAD_MORE. onFinish then ends the load-more state and rebuilds the
 * adapter.
 */
package com.ellatro.doit.home;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.adapter.NewsAdapter;
import com.ellatro.doit.model.NewsBean;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home page's all-news list: the same bare JSON array of news items and the same load modes
 * as the news list screen's NewsListCallback.
 */
class NewsListCallback extends AsyncHttpResponseHandler {

	final HomeFragment home;

	private final int mode;

	NewsListCallback(HomeFragment home, int mode) {
		this.home = home;
		this.mode = mode;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			if (mode == UserSession.LOAD_INIT) {
				home.allNewsList.clear();
			}
			JSONArray root = new JSONArray(content);
			// A full page means more may follow. With pageSize 10, a response of 10 items keeps
			// the footer and load-more on, while 7 items turn both off.
			if (root.length() >= home.pageSize) {
				home.allNewsListView.setCanLoadMore(true);
				home.allNewsListView.showFooter();
			} else {
				home.allNewsListView.setCanLoadMore(false);
				home.allNewsListView.hideFooter();
			}
			for (int i = 0; i < root.length(); i++) {
				// getString throws on any missing key, which ends the loop. Items added before
				// that stay in the list, and page is not advanced.
				JSONObject newsJson = root.getJSONObject(i);
				home.currentAllNews = new NewsBean();
				home.currentAllNews.setContentId(newsJson.getString("contentid"));
				home.currentAllNews.setTitle(newsJson.getString("title"));
				home.currentAllNews.setInputTime(newsJson.getString("inputtime"));
				home.currentAllNews.setAuthorName(newsJson.getString("authorname"));
				home.currentAllNews.setCommentCount(newsJson.getString("commentcount"));
				home.currentAllNews.setZanCount(newsJson.getString("zancount"));
				home.currentAllNews.setAuthorFace(newsJson.getString("authorface"));
				home.currentAllNews.setImg(newsJson.getString("img"));
				home.currentAllNews.setUrl(newsJson.getString("url"));
				home.allNewsList.add(home.currentAllNews);
			}
			// 加载更多成功后才翻页
			if (mode == UserSession.LOAD_MORE) {
				home.page++;
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		try {
			home.allNewsListView.onLoadMoreComplete();
			// A new adapter over the whole list is set on every finish, but only while the
			// fragment is attached to its activity.
			if (home.isAdded()) {
				home.allNewsListView.setAdapter(new NewsAdapter(home.getActivity(), home.allNewsList));
				AppUtils.setListViewHeightBasedOnChildren(home.allNewsListView);
			}
		} catch (Exception e) {
		}
	}
}
