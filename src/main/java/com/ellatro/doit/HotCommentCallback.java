/*
 * Posts a comment, and when the server answers with status 2, appends a row for it to the
 * activity's comment container using the current session's face and name. Each callback hides the
 * loading indicator only while the activity is resumed, which matches onStart(), the only place it
 * is shown. onSuccess only records the status. onFinish decides the toast and whether the row is
 * added, so a failed request or an unparsable body leads to the tip3 toast.
 */
package com.ellatro.doit;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sellelia.app.R;
import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.model.ScheduleItem;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.WebImageView;

import org.json.JSONObject;

class HotCommentCallback extends AsyncHttpResponseHandler {
	
	final NewsDetailActivity activity;
	
	private final String comment;
	
	/**
	 * Stays -1 until a numeric status is parsed, so onFinish() shows the tip3 toast unless 2 arrived.
	 */
	int status = -1;
	
	HotCommentCallback(NewsDetailActivity activity, String comment){
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onStart() {
		super.onStart();
		if(activity.resumed){
			activity.showLoading();
		}
	}
	
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		if(activity.resumed){
			activity.dismissLoading();
		}
		try {
			JSONObject json = new JSONObject(content);
			// A missing or non-numeric status throws here and is swallowed, so status keeps its
			// initial value.
			status = json.getInt("status");
		} catch (Exception e) {}
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if(activity.resumed){
			activity.dismissLoading();
		}
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		if(activity.resumed){
			activity.dismissLoading();
		}
		try {
			if (status == 2) {
				ToastUtils.show(activity, activity.getString(R.string.text_comment_tip2));
				// The row shows the text that was sent, not anything the server returned.
				addCommentView(comment);
			} else {
				ToastUtils.show(activity, activity.getString(R.string.text_comment_tip3));
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Builds the row from the current user's session data. ScheduleItem fields are reused as in
	 * NewsDetailCallback: authorFace holds the face URL, authorName the name, time the time label and content
	 * the text.
	 */
	private void addCommentView(String content) {
		ScheduleItem commentItem = new ScheduleItem(); 
		commentItem.setAuthorFace(UserSession.headImage);
		commentItem.setAuthorName(UserSession.userName);
		// The time label is a fixed string, not computed from a clock.
		commentItem.setTime("刚刚");
		commentItem.setContent(content);
		
		// The row is inflated with no parent, so it gets its layout params from
		// commentContainer.addView and is placed after any rows already there.
		View view = LayoutInflater.from(activity).inflate(R.layout.hot_comment_item, null);
		WebImageView headImage = (WebImageView) view.findViewById(R.id.comment_head);
		TextView authorName = (TextView) view.findViewById(R.id.text_comment_name);
		TextView commentView = (TextView) view.findViewById(R.id.text_comment_content);
		TextView timeView = (TextView) view.findViewById(R.id.text_comment_time);
		headImage.loadRoundImage(activity, commentItem.getAuthorFace(), R.drawable.speakers_default, 20, true);
		authorName.setText(commentItem.getAuthorName());
		commentView.setText(commentItem.getContent());
		timeView.setText(commentItem.getTime());
		activity.commentContainer.addView(view);
	}
}
