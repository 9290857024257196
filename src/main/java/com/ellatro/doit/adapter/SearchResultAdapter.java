/*
 * Binds KeyValueItem search results to activity_search_item rows, inflating a new row on every
 * call and never reusing convertView. Title and input time are set as plain text. The summary is
 * parsed as HTML, and its images are fetched through the AsyncImageGetter that the constructor
 * builds once and all rows share.
 */
package com.ellatro.doit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.KeyValueItem;

import java.util.List;

import app.asyncimage.AsyncImageGetter;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class SearchResultAdapter extends BaseAdapter {
	private Context context;

	private List items;

	// Reassigned on every getView and used only within that call. It is never set as a row tag.
	private SearchResultHolder holder;
	// Created once per adapter from the context and shared by every row's image getter.
	private AsyncImageGetter imageHelper;

	public SearchResultAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		imageHelper = new AsyncImageGetter(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView;
		holder = new SearchResultHolder(this);
		rowView = LayoutInflater.from(context).inflate(
				R.layout.activity_search_item, null);
		holder.titleView = (TextView) rowView
				.findViewById(R.id.text_news_serach_title);
		holder.contentView = (TextView) rowView
				.findViewById(R.id.text_news_search_content);
		holder.timeView = (TextView) rowView
				.findViewById(R.id.text_news_search_time);
		// Any exception is swallowed, and the new row keeps whatever was set before it, such as a
		// title without a time.
		try {
			holder.titleView
					.setText(((KeyValueItem) items.get(position)).getTitle());
			holder.timeView
			.setText(((KeyValueItem) items.get(position)).getInputTime());
			
			// getSummary() holds HTML here. It is rendered with an image getter from imageHelper that
			// is bound to contentView. An empty or null value leaves the content blank.
			if(!TextUtils.isEmpty(((KeyValueItem) items.get(position)).getSummary())){
				Html.ImageGetter imgGetter = imageHelper.createImageGetter(0,((KeyValueItem) items.get(position)).getSummary(), holder.contentView);
				holder.contentView.setText(Html.fromHtml(((KeyValueItem) items.get(position)).getSummary(),imgGetter,null));
			}
		} catch (Exception e) {
		}
		return rowView;
	}
}
