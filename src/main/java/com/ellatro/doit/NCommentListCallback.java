/*
 * Loads an article's comments, with their replies, into NCommentActivity's expandable list. Each
 * top-level comment becomes a group map that holds a ScheduleItem under "group_title". Its
 * critique array becomes the matching child list of TopicInfo maps under "child_title". groupItems
 * and childItems grow together, one entry each per comment. onFinish builds a new
 * CommentExpandableAdapter over both lists, expands every group, and advances page after a
 * LOAD_MORE that parsed.
 */
package com.ellatro.doit;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.adapter.CommentExpandableAdapter;
import com.ellatro.doit.model.ScheduleItem;
import com.ellatro.doit.model.TopicInfo;
import com.ellatro.doit.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论列表
 */
class NCommentListCallback extends AsyncHttpResponseHandler {
	final NCommentActivity activity;
	private final int loadType;
	/**
	 * Set only when the whole reply parsed; onFinish checks it before advancing page.
	 */
	private boolean parsed;

	NCommentListCallback(NCommentActivity activity, int loadType) {
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		String commentId = "";
		String postId = "";
		String author = "";
		String commentContent = "";
		String commentTime = "";
		try {
			if (loadType == UserSession.LOAD_INIT) {
				// LOAD_INIT clears both lists before parsing. LOAD_REFRESH clears them only after
				// the reply parses as an array, so a malformed refresh keeps the old comments.
				activity.childItems.clear();
				activity.groupItems.clear();
			}
			JSONArray commentArray = new JSONArray(content);
			if (loadType == UserSession.LOAD_REFRESH) {
				activity.childItems.clear();
				activity.groupItems.clear();
			}
			if (commentArray.length() > 0) {
				// Load-more stays on only when exactly 10 comments arrive. An empty reply skips
				// this block and leaves the load-more state as it was.
				if (commentArray.length() == 10) {
					activity.expandList.setCanLoadMore(true);
					activity.expandList.showLoadMoreView();
				} else {
					activity.expandList.setCanLoadMore(false);
					activity.expandList.hideLoadMoreView();
				}
				for (int i = 0; i < commentArray.length(); i++) {
					JSONObject commentJson = commentArray.getJSONObject(i);
					commentId = commentJson.getString("comment_id");
					postId = commentJson.getString("comment_post_id");//文章Id
					// comment_parent and critiquearr are read but not stored. If either is
					// missing, parsing throws at this comment.
					commentJson.getString("comment_parent");//父评论id
					author = commentJson.getString("comment_author");//评论人
					String authorFace = commentJson.getString("comment_author_face");//评论人头像
					commentContent = commentJson.getString("comment_content");//评论内容
					commentTime = commentJson.getString("comment_inpottime");//评论时间
					commentJson.getString("critiquearr");
					ScheduleItem item = new ScheduleItem();
					item.setAuthorName(author);
					item.setAuthorFace(authorFace);
					item.setContent(commentContent);
					item.setCommentId(commentId);
					item.setTime(commentTime);
					item.setPostId(postId);
					// A new map is made for each comment and also stored in activity.commentMap,
					// so after the loop that field refers to the last group.
					activity.commentMap = new HashMap<>();
					activity.commentMap.put("group_title", item);
					activity.groupItems.add(activity.commentMap);
					// The reply list is added even when critique is empty, so a comment with no
					// replies still has its own child entry.
					List<Map<String, Object>> replies = new ArrayList<>();
					JSONArray replyArray = commentJson.getJSONArray("critique");
					if (replyArray.length() > 0) {
						for (int j = 0; j < replyArray.length(); j++) {
							// lastReplyIndex ends as the last reply index of the last comment that had
							// replies. For example, three replies leave it at 2.
							activity.lastReplyIndex = j;
							JSONObject replyJson = replyArray.getJSONObject(j);
							TopicInfo reply = new TopicInfo();
							// Reply values go into TopicInfo's id, name, url and content, in the
							// order author, author face, content, time. Code that reads
							// child_title must use those getters in that order.
							reply.setId(replyJson.getString("comment_author"));
							reply.setName(replyJson.getString("comment_author_face"));
							reply.setUrl(replyJson.getString("comment_content"));
							reply.setContent(replyJson.getString("comment_inpottime"));
							Map<String, Object> replyItem = new HashMap<>();
							replyItem.put("child_title", reply);
							replies.add(replyItem);
						}
					}
					activity.childItems.add(replies);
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
		if (loadType != UserSession.LOAD_INIT) {
			if (loadType == UserSession.LOAD_REFRESH) {
				activity.expandList.onRefreshComplete();
			} else {
				activity.expandList.onLoadMoreComplete();
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.dismissLoading();
		try {
			if (loadType != UserSession.LOAD_INIT) {
				if (loadType == UserSession.LOAD_REFRESH) {
					activity.expandList.onRefreshComplete();
				} else {
					activity.expandList.onLoadMoreComplete();
				}
			}
			// The adapter is rebuilt on each finish over whatever both lists currently hold, not
			// only after a successful parse.
			activity.adapter = new CommentExpandableAdapter(activity, activity.childItems, activity.groupItems);
			activity.expandList.setAdapter(activity.adapter);
			// Only a load-more whose page parsed advances page, and only after the new adapter is set.
			if (loadType == UserSession.LOAD_MORE && parsed) {
				activity.page = activity.page + 1;
			}
			// Expands every group so all replies are visible.
			for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
				activity.expandList.expandGroup(i);
			}
		} catch (Exception e) {
			// If building or expanding fails, load-more is switched off and the current adapter is
			// notified; any further failure is ignored.
			try {
				activity.expandList.setCanLoadMore(false);
				activity.expandList.hideLoadMoreView();
				activity.adapter.notifyDataSetChanged();
			} catch (Exception t) {
			}
		}

	}

}
