/*
 * Shows a list of Record entries as menu rows with an icon and a title. Recycled row views are
 * reused through a tagged EventMenuHolder, so the id lookups run only once per inflated row.
 */
package com.ellatro.doit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.Record;

import java.util.ArrayList;

public class EventMenuAdapter extends BaseAdapter {

	/**
	 * Every element must be a Record, because getEntry casts without checking.
	 */
	private ArrayList items;
	private Context context;
	private int selectedPosition = -1;

	public EventMenuAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	public Record getEntry(int position) {
		return (Record) items.get(position);
	}

	/**
	 * Stores the position and calls notifyDataSetChanged, so the list asks for its rows again.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		EventMenuHolder holder;
		// Only a newly inflated row gets its views looked up; a recycled row returns the holder
		// that an earlier call saved in its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.event_item_menu, null);
			holder = new EventMenuHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.first);
			holder.title = (TextView) convertView.findViewById(R.id.comming);
			convertView.setTag(holder);
		} else {
			holder = (EventMenuHolder) convertView.getTag();
		}

		Record entry = getEntry(position);
		// entry.iconId is passed as a drawable resource id and entry.title as the title text.
		holder.icon.setImageResource(entry.iconId);
		holder.title.setText(entry.title);
		return convertView;
	}

}
