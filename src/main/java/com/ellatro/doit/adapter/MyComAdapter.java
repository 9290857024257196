package com.ellatro.doit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.ArticleInfo;

import java.util.List;

/**
 * The user's own comments ("mycomment": the text in category) or the comments the user replied
 * to ("review": author in tag, text in source), with their date.
 */
@SuppressLint({ "ViewHolder", "InflateParams" })
public class MyComAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public MyComAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.hot_comment_item, null);
		ArticleInfo item = (ArticleInfo) items.get(position);
		((TextView) view.findViewById(R.id.text_comment_name)).setText(item.getTag());
		((TextView) view.findViewById(R.id.text_comment_content)).setText(
				TextUtils.isEmpty(item.getCategory()) ? item.getSource() : item.getCategory());
		((TextView) view.findViewById(R.id.text_comment_time)).setText(item.getDate());
		return view;
	}
}
