/*
 * Shows search history entries as single-line rows of black title text, inflating a new
 * news_search_item row for every position.
 */
package com.ellatro.doit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellelia.app.R;

import java.util.List;
import java.util.Map;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class SearchHistoryAdapter extends BaseAdapter {

	private Context context;
	// Each element is a Map whose "search_history_title" value is a CharSequence, used as the row
	// text.
	private List items;

	public SearchHistoryAdapter(Context context, List items) {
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
		View view = LayoutInflater.from(context).inflate(R.layout.news_search_item, null);
		TextView title = (TextView) view.findViewById(R.id.text_serach_content);
		// A failed cast is swallowed, and the row keeps its layout's default text and style.
		try {
			title.setText((CharSequence) ((Map) items.get(position)).get("search_history_title"));
			title.setTextColor(context.getResources().getColor(R.color.black));
			// setTextSize with a bare number uses scaled pixels, so this sets 13sp.
			title.setTextSize(13);
			title.setSingleLine(true);
		} catch (Exception e) {
		}
		return view;
	}

}
