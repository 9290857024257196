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
				home.unusedList.clear();
			}
			JSONArray root = new JSONArray(content);
			if (root.length() >= home.pageSize) {
				home.allNewsListView.setCanLoadMore(true);
				home.allNewsListView.showFooter();
			} else {
				home.allNewsListView.setCanLoadMore(false);
				home.allNewsListView.hideFooter();
			}
			for (int i = 0; i < root.length(); i++) {
				JSONObject temp = root.getJSONObject(i);
				home.unusedNews = new NewsBean();
				home.unusedNews.setContentId(temp.getString("contentid"));
				home.unusedNews.setTitle(temp.getString("title"));
				home.unusedNews.setInputTime(temp.getString("inputtime"));
				home.unusedNews.setAuthorName(temp.getString("authorname"));
				home.unusedNews.setCommentCount(temp.getString("commentcount"));
				home.unusedNews.setZanCount(temp.getString("zancount"));
				home.unusedNews.setAuthorFace(temp.getString("authorface"));
				home.unusedNews.setImg(temp.getString("img"));
				home.unusedNews.setUrl(temp.getString("url"));
				home.unusedList.add(home.unusedNews);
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
			if (home.isAdded()) {
				home.allNewsListView.setAdapter(new NewsAdapter(home.getActivity(), home.unusedList));
				AppUtils.setListViewHeightBasedOnChildren(home.allNewsListView);
			}
		} catch (Exception e) {
		}
	}
}
