package com.ellatro.doit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.ArticleInfo;

import java.util.List;

/**
 * The user's own comments ("mycomment": the text in commentContent) or the comments the user replied
 * to ("review": author in reviewAuthor, text in reviewContent), with their date. The list handling is
 * SearchHistoryAdapter's.
 */
@SuppressLint("InflateParams")
public class MyComAdapter extends SearchHistoryAdapter {

	public MyComAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_comment_item, null);
		ArticleInfo item = (ArticleInfo) getItem(position);
		((TextView) view.findViewById(R.id.text_comment_name)).setText(item.getReviewAuthor());
		((TextView) view.findViewById(R.id.text_comment_content)).setText(
				TextUtils.isEmpty(item.getCommentContent()) ? item.getReviewContent() : item.getCommentContent());
		((TextView) view.findViewById(R.id.text_comment_time)).setText(item.getDate());
		return view;
	}
}
