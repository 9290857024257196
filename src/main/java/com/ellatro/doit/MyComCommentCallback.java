/*
 * Loads a page of the user's comments or reviews for MyComActivity into activity.comments and
 * updates the matching tab count. commentType selects both the tab and the JSON fields:
 * "mycomment" reads the comment_* fields, and any other value reads the review fields ending in
 * _fu. LOAD_INIT and LOAD_REFRESH replace the rows, and LOAD_MORE appends. onFinish advances page
 * only after a load-more that parsed. MyComLoadMoreListener and MyComRefreshListener start these
 * requests.
 */
package com.ellatro.doit;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.model.ArticleInfo;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

class MyComCommentCallback extends AsyncHttpResponseHandler {
	final MyComActivity activity;
	/** 加载类型 */
	private final int loadType;
	/** 评论类型 */
	private final String commentType;
	private JSONArray commentArray;
	/**
	 * True only when the whole reply parsed; onFinish checks it before advancing page.
	 */
	private boolean parsed;

	MyComCommentCallback(MyComActivity activity, int loadType, String commentType) {
		this.activity = activity;
		this.loadType = loadType;
		this.commentType = commentType;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// These fields are declared outside the row loop. Fields that the chosen commentType
		// branch never sets stay empty on every row, and fields it does set are overwritten row by
		// row.
		String id = "";
		String contentId = "";
		String commentContent = "";
		String date = "";
		String reviewContent = "";
		String reviewAuthor = "";
		String newsId = "";
		String postId = "";
		try {
			if (loadType == UserSession.LOAD_INIT) {
				// LOAD_INIT clears the rows before the reply is parsed. LOAD_REFRESH clears them
				// only after infocomment is read, so a malformed refresh keeps the old rows.
				activity.comments.clear();
			}
			JSONObject jObject = new JSONObject(content);
			commentArray = jObject.getJSONArray("infocomment");
			// The tab of this request shows the rows loaded so far. For example, a second page of 3
			// rows after a full first page of 6 sets 评论(9).
			int count = (loadType == UserSession.LOAD_MORE ? activity.comments.size() : 0) + commentArray.length();
			if ("mycomment".equals(commentType)) {
				activity.commentTab.setText("评论(" + count + ")");
			} else {
				activity.reviewTab.setText("点评(" + count + ")");
			}

			if (loadType == UserSession.LOAD_REFRESH) {
				activity.comments.clear();
			}
			// Load-more stays on only when exactly pageSize rows arrive. For example, with
			// pageSize 10, a reply of 10 rows keeps it on, and 9 or 11 rows turn it off.
			if (commentArray.length() == activity.pageSize) {
				activity.listView.setCanLoadMore(true);
				activity.listView.showLoadMoreView();
			} else {
				activity.listView.setCanLoadMore(false);
				activity.listView.hideLoadMoreView();
			}
			if (commentArray.length() > 0) {
				for (int i = 0; i < commentArray.length(); i++) {
					JSONObject jsonObject = commentArray.getJSONObject(i);
					if ("mycomment".equals(commentType)) {
						id = jsonObject.getString("comment_id");
						newsId = jsonObject.getString("comment_post_id");
						// comment_parent is read but not kept. A row without it still throws,
						// which ends parsing and leaves parsed false.
						jsonObject.getString("comment_parent");
						commentContent = jsonObject.getString("comment_content");
						date = jsonObject.getString("comment_inpottime");

					} else {
						// For reviews, comment_post_ID fills both the item's title and its postId.
						contentId = jsonObject.getString("comment_post_ID");
						reviewContent = jsonObject.getString("comment_content_fu");
						reviewAuthor = jsonObject.getString("comment_author_fu");
						date = jsonObject.getString("comment_inpottime");
						postId = jsonObject.getString("comment_post_ID");
					}
					activity.item = new ArticleInfo();
					activity.item.setId(id);
					activity.item.setTitle(contentId);
					// The author field receives newsId, which only the "mycomment" branch sets;
					// for reviews it stays empty.
					activity.item.setAuthor(newsId);
					activity.item.setPostId(postId);
					activity.item.setCommentContent(commentContent);
					activity.item.setDate(date);
					activity.item.setReviewAuthor(reviewAuthor);
					activity.item.setReviewContent(reviewContent);
					activity.comments.add(activity.item);
				}

			}
			parsed = true;
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.dismissLoading();
		if (loadType == UserSession.LOAD_INIT) {
			activity.dismissLoading();
		} else {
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
		activity.dismissLoading();
		if (loadType != UserSession.LOAD_INIT) {
			if (loadType == UserSession.LOAD_REFRESH) {
				activity.listView.onRefreshComplete();
			} else {
				activity.listView.onLoadMoreComplete();
			}
		}
		try {
			activity.adapter.notifyDataSetChanged();
			// Only a load-more whose page parsed advances page, after the adapter has been notified.
			if (loadType == UserSession.LOAD_MORE && parsed) {
				activity.page = activity.page + 1;
			}
		} catch (Exception e) {
			// If notifying fails, load-more is switched off and the adapter is notified again; any
			// further failure is ignored.
			try {
				activity.listView.setCanLoadMore(false);
				activity.listView.hideLoadMoreView();
				activity.adapter.notifyDataSetChanged();
			} catch (Exception t) {
			}
		}
	}

}
