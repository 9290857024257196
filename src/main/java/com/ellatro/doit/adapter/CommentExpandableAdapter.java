/*
 * Binds a two-level comment list. Each group row shows a ScheduleItem comment with its avatar,
 * author, text, time and a reply action, and each child row shows a TopicInfo reply beneath it.
 * The two lists are read in parallel by group position, so childData must hold one inner list for
 * each entry of groupData. Both kinds of row are inflated afresh on each call, and the group row's
 * reply listener passes the stored ids on to the hosting activity.
 */
package com.ellatro.doit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.ScheduleItem;
import com.ellatro.doit.model.TopicInfo;
import com.ellatro.doit.view.WebImageView;

import java.util.List;
import java.util.Map;

public class CommentExpandableAdapter extends BaseExpandableListAdapter {

	Context context;
	List childData;
	List groupData;
	CommentGroupHolder holder;

	public CommentExpandableAdapter(Context context, List childData,
			List groupData) {
		this.context = context;
		this.childData = childData;
		this.groupData = groupData;
	}

	/**
	 * groupData holds one Map per group, and its "group_title" value is a ScheduleItem; a missing
	 * key returns null, and a value of another type throws a ClassCastException.
	 */
	public ScheduleItem getGroupData(int groupPosition) {
		return ((ScheduleItem) ((Map) groupData.get(groupPosition))
				.get("group_title"));
	}

	/**
	 * childData holds a List of Maps for each group, and each Map's "child_title" value is a
	 * TopicInfo; for example, getChildData(1, 0) reads childData[1][0]["child_title"].
	 */
	public TopicInfo getChildData(int groupPosition, int childPosition) {
		return ((TopicInfo) ((Map) ((List) childData.get(groupPosition))
				.get(childPosition)).get("child_title"));
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildData(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are the child positions, so the same ids repeat across groups.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		View view = LayoutInflater.from(context).inflate(
				R.layout.recomment_item, null);
		TextView authorView = (TextView) view.findViewById(R.id.text_re_auther);
		TextView contentView = (TextView) view.findViewById(R.id.text_re_content);
		TextView timeView = (TextView) view.findViewById(R.id.text_re_time);

		// The first line is built as the child's id, then " @", then the group's author name.
		authorView.setText(getChildData(groupPosition, childPosition).getId()+" @" + getGroupData(groupPosition).getAuthorName());
		// The middle line takes the child's getUrl() value and the last line takes its
		// getContent() value; each line calls getChildData again for the same position.
		contentView.setText(getChildData(groupPosition, childPosition).getUrl());
		timeView.setText(getChildData(groupPosition, childPosition).getContent());
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if childData holds fewer inner lists than groupData has groups.
		return ((List) childData.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupData(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_comment_item, null);
		// A new holder is made on each call and stored in the shared holder field, which keeps
		// only the views of the latest group row.
		holder = new CommentGroupHolder(this);
		holder.avatar = (WebImageView) view.findViewById(R.id.comment_head);
		holder.authorView = (TextView) view
				.findViewById(R.id.text_comment_auther);
		holder.contentView = (TextView) view
				.findViewById(R.id.text_comment_content);
		holder.timeView = (TextView) view.findViewById(R.id.text_comment_time);
		holder.praiseCount = (TextView) view
				.findViewById(R.id.text_parise_count);
		holder.unpraiseCount = (TextView) view
				.findViewById(R.id.text_unparise_count);
		holder.replyButton = (TextView) view
				.findViewById(R.id.text_comment_recomment);

		// Any exception from the lookups or the image load ends binding early; views not yet
		// filled keep their layout defaults, and the row is still returned.
		try {
			// getAuthorFace() supplies the avatar image location, with speakers_default as the
			// placeholder.
			final String avatarUrl = getGroupData(groupPosition).getAuthorFace();
			holder.avatar.loadImageWithOptions(context, avatarUrl, R.drawable.speakers_default, 20,
					true);

			final String content = getGroupData(groupPosition).getContent();
			final String postId = getGroupData(groupPosition).getPostId();
			final String commentId = getGroupData(groupPosition).getCommentId();

			holder.authorView.setText(getGroupData(groupPosition).getAuthorName());

			holder.contentView.setText(content);
			holder.timeView.setText(getGroupData(groupPosition).getTime());

			// The reply listener captures this group's postId and commentId values at bind time.
			holder.replyButton.setOnClickListener(new CommentReplyListener(
					this, postId, commentId));

		} catch (final Exception e) {

		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
