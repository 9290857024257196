/*
 * Reuses SearchHistoryAdapter's list handling and changes only how each row is drawn: a
 * single-line black label holding the item's text.
 */
package com.ellatro.doit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellelia.app.R;

import java.util.List;

/**
 * Hot words in the search grid: the search-history rows, each holding a plain string.
 */
@SuppressLint("InflateParams")
public class KeywordAdapter extends SearchHistoryAdapter {

	public KeywordAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored; the null parent drops
		// the layout's root layout params.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_search_item, null);
		TextView title = (TextView) view.findViewById(R.id.text_serach_content);
		// Each item must be a String, or the cast throws ClassCastException.
		title.setText((String) getItem(position));
		title.setTextColor(parent.getResources().getColor(R.color.black));
		title.setTextSize(13);
		title.setSingleLine(true);
		return view;
	}
}
