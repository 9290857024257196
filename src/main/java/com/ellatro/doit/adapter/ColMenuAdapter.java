/*
 * Shows a list of PlaceInfo elements as rows of titles, inflating a fresh col_menu_item row for
 * each position and filling in its title text.
 */
package com.ellatro.doit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.PlaceInfo;

import java.util.List;

public class ColMenuAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Elements are read back as PlaceInfo in getView, so an element of any other type throws a
	 * ClassCastException there.
	 */
	private List items;

	/**
	 * 记录选中位置
	 */
	private int selected = -1;
	private ColMenuHolder holder;

	/**
	 * selected becomes the initial selected index, replacing the -1 default.
	 */
	public ColMenuAdapter(Context context, List items, int selected) {
		this.context = context;
		this.items = items;
		this.selected = selected;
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
		// convertView is not reused: each call builds a new holder and a new row, and the holder
		// field keeps only the last one built.
		holder = new ColMenuHolder();
		View view = LayoutInflater.from(context)
				.inflate(R.layout.col_menu_item, null);
		holder.title = (TextView) view.findViewById(R.id.text_title);
		// Each element must be a PlaceInfo, and its title becomes the row title.
		holder.title.setText(((PlaceInfo) items.get(position)).getTitle());
		return view;
	}

}
