/*
 * Requests one article and fills the detail screen with it. onSuccess clears the comment
 * container, hotComments and newsAboutList. It then parses the JSON root into activity fields
 * (favourite and praise states, title, author, image and page URLs) and into its own publishTime,
 * content and commentCount. onFinish runs after success or failure: it applies those values to the
 * views, loads the HTML content into the WebView and calls fillComments(). A parse error stops
 * onSuccess partway and leaves the later fields as they were.
 */
package com.ellatro.doit;

import android.util.Log;
import android.view.View;

import com.sellelia.app.R;
import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.model.NameValue;
import com.ellatro.doit.model.ScheduleItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one article with its comments and related news. onSuccess(String) only stores the data, and onFinish()
 * fills the views.
 */
class NewsDetailCallback extends AsyncHttpResponseHandler {

	final NewsDetailActivity activity;

	/**
	 * Set in onSuccess and read in onFinish. It stays empty if the request fails or parsing stops
	 * before it.
	 */
	String publishTime = "";
	
	/**
	 * 新闻内容
	 */
	String content = "";
	
	/**
	 * 新闻评论数
	 */
	String commentCount = "";
	
	NewsDetailCallback(NewsDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}
	
	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		Log.i("data", "content=="+result);
		try {
			// Clearing before parsing makes a repeated loadNews, such as the one
			// NewsDetailReceiver triggers, replace the comments and related news instead of adding
			// to them. The clearing happens even if the parse below then fails.
			activity.commentContainer.removeAllViews();
			activity.hotComments.clear();
			activity.newsAboutList.clear();
			JSONObject root = new JSONObject(result);
			activity.favoriteState = root.getInt("isFavorite");
			// 新闻详情
			JSONObject infonews = root.getJSONObject("infonews");
			activity.newsTitle = infonews.getString("title");
			activity.authorName = infonews.getString("authorname");
			publishTime = infonews.getString("inputtime");
			activity.authorFace = infonews.getString("authorface");
			activity.praiseCount = infonews.getString("zancount");
			activity.imageUrl = infonews.getString("img");
			activity.newsUrl = infonews.getString("newshtmlurl");
			activity.summary = infonews.getString("description");
			// The inner try lets an article with no content field still parse its comment count
			// and lists. content then keeps its earlier value.
			try {
				content = infonews.getString("content");
			} catch (Exception e) {}
			commentCount = infonews.getString("commentcount");
			// A zanstatus of 2 means the user may still praise, and 1 means already praised, as
			// onFinish() applies.
			activity.praiseState = infonews.getInt("zanstatus");
			
			// 评论
			JSONArray infocomment = root.getJSONArray("infocomment");
			if (infocomment.length() > 0) {
				for (int i = 0; i < infocomment.length(); i++) {
					JSONObject commentJson = infocomment.getJSONObject(i);
					String comment_author_face = commentJson
							.getString("comment_author_face");
					String comment_author = commentJson.getString("comment_author");
					String comment_content = commentJson.getString("comment_content");
					String comment_inpottime = commentJson
							.getString("comment_inpottime");
					// ScheduleItem fields: authorFace holds the face URL, authorName the author,
					// time the time and content the text. HotCommentCallback builds rows the same
					// way.
					activity.hotCommentItem = new ScheduleItem();
					activity.hotCommentItem.setAuthorFace(comment_author_face);
					activity.hotCommentItem.setAuthorName(comment_author);
					activity.hotCommentItem.setTime(comment_inpottime);
					activity.hotCommentItem.setContent(comment_content);
					activity.hotComments.add(activity.hotCommentItem);
				}
			}
			// infoabout is required: if it is missing, getJSONArray throws and no related news
			// load, but the comments already parsed are kept.
			JSONArray infoabout = root.getJSONArray("infoabout");
			if (infoabout.length() > 0) {
				for (int i = 0; i < infoabout.length(); i++) {
					JSONObject aboutJson = infoabout.getJSONObject(i);
					String contentid = aboutJson.getString("contentid");
					String title = aboutJson.getString("title");
					String img = aboutJson.getString("img");
					// contentId holds contentid, which RelatedNewsClickListener passes on as "newsid".
					// imageUrl holds the image and title the title.
					activity.newsAboutItem = new NameValue();
					activity.newsAboutItem.setContentId(contentid);
					activity.newsAboutItem.setImageUrl(img);
					activity.newsAboutItem.setTitle(title);
					activity.newsAboutList.add(activity.newsAboutItem);
				}
			}
		} catch (Exception ex) {
			Log.i("data", "异常-----");
			ex.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.dismissLoading();
		try {
			// Any favoriteState other than 1 shows the normal icon.
			if (activity.favoriteState == 1) {
				activity.collectionIcon.setBackgroundResource(R.drawable.newsdetail_collection_pressed);
			} else {
				activity.collectionIcon.setBackgroundResource(R.drawable.newsdetail_collection_normal);
			}
			// These calls show whatever onSuccess left, so after a failed request they show the
			// values already held.
			activity.titleView.setText(activity.newsTitle); 
			activity.authorView.setText(activity.authorName);
			activity.timeView.setText(activity.getString(R.string.text_submit_time)+publishTime);
			activity.praiseCountView.setText(activity.praiseCount);
			// This only ever makes commentCountView visible, so a count of "0" leaves its
			// visibility as it was.
			if(!"0".equals(commentCount)){
				activity.commentCountView.setVisibility(View.VISIBLE);
				activity.commentCountView.setText(commentCount);
			}
			activity.headImage.loadRoundImage(activity, activity.authorFace,
					R.drawable.speakers_default, 20, true);
			activity.backgroundImage.loadImage(activity, activity.imageUrl,
					R.drawable.info_default);
			if (activity.authorFace != null) {
				activity.headTopImage.loadRoundImage(activity, activity.authorFace, R.drawable.speakers_default, 20, true);
			}
			/*
			 * 新闻内容
			 */
			activity.contentWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
			// A praiseState other than 1 or 2 leaves praiseIcon unchanged.
			Log.i("data", "-s-" + activity.praiseState);
			// 还可以赞
			if (activity.praiseState == 2) {
				activity.praiseIcon.setBackgroundResource(R.drawable.newsdetail_parise_normal);
			}
			// 已经赞了
			if (activity.praiseState == 1) {
				activity.praiseIcon.setBackgroundResource(R.drawable.newsdetail_parise_pressed);
			}
			// fillComments() is called after the header views are set. An exception in any step
			// above skips it.
			activity.fillComments();
		} catch (Exception e) {}
	}
}
