/*
 * Binds AgendaItem entries to event_item rows, reusing recycled rows through an EventHolder kept
 * in the view tag. getEvent is the one place that casts, and both getItem and getView use it. Each
 * call starts the Glide image load, then sets the address, sponsor name, title and start–end time
 * text. The time view is shown or hidden per row, depending on whether both times can be trimmed.
 */
package com.ellatro.doit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellelia.app.R;
import com.ellatro.doit.model.AgendaItem;
import com.ellatro.doit.view.RoundedCornerTransform;
import com.ellatro.doit.view.WebImageView;

import java.util.List;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class EventAdapter extends BaseAdapter {

	private Context context;

	private List items;

	public EventAdapter(Context context, List items) {

		this.context = context;
		this.items = items;
	}

	// Casts the element at position. A non-AgendaItem element throws ClassCastException to the
	// caller, because nothing here catches it.
	public AgendaItem getEvent(int position) {
		return (AgendaItem) this.items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEvent(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView;
		EventHolder eventHolderItem;
		// A null convertView means there is no row to recycle. Otherwise its tag must be the
		// EventHolder set in this branch.
		if (convertView == null) {
			rowView = LayoutInflater.from(context).inflate(
					R.layout.event_item, null);
			eventHolderItem = new EventHolder();
			eventHolderItem.imageView = ((WebImageView) rowView
					.findViewById(R.id.event_image));
			eventHolderItem.addressView = ((TextView) rowView
					.findViewById(R.id.event_address));
			eventHolderItem.contentView = ((TextView) rowView
					.findViewById(R.id.event_content));
			eventHolderItem.timeView = ((TextView) rowView
					.findViewById(R.id.event_begin_to_end_time));
			eventHolderItem.titleView = ((TextView) rowView
					.findViewById(R.id.event_title));
			rowView.setTag(eventHolderItem);
		} else {
			rowView = convertView;
			eventHolderItem = (EventHolder) rowView.getTag();
		}

		AgendaItem agendaItem = getEvent(position);
		// getImageUrl() is passed as the image source.
		Glide.with(context).load(agendaItem.getImageUrl())
				.thumbnail(0.1f).placeholder(R.drawable.info_default)
				.transform(new RoundedCornerTransform(context, 10))
				.into(eventHolderItem.imageView);

		// An empty or "null" address clears the address text. Visibility is only ever set to
		// VISIBLE here.
		if (TextUtils.isEmpty(agendaItem.getAddress())||"null".equals(agendaItem.getAddress())) {
            eventHolderItem.addressView.setText("");
		} else {
			eventHolderItem.addressView.setText(agendaItem.getAddress());
			eventHolderItem.addressView.setVisibility(View.VISIBLE);
		}

		// The sponsor name goes into contentView. An empty or "null" name clears the text, so a
		// recycled row shows nothing from its previous item.
		if (!TextUtils.isEmpty(agendaItem.getSponsorName())&&!"null".equals(agendaItem.getSponsorName())) {
			eventHolderItem.contentView.setText(agendaItem.getSponsorName());
		} else {
			eventHolderItem.contentView.setText("");
		}
		// getTitle() supplies the title text.
		eventHolderItem.titleView.setText(agendaItem.getTitle());
		try {
			// The first five characters of the start and end values are dropped, so "xxxxx09:00"
			// becomes "09:00". A value shorter than five characters, or a null one, throws, and
			// timeView is hidden.
			String stime =agendaItem.getBeginTime().substring(5, agendaItem.getBeginTime().length());
			String etime = agendaItem.getEndTime().substring(5, agendaItem.getEndTime().length());
			// Set back to VISIBLE on success, because an earlier item bound to this recycled row
			// may have hidden it.
			eventHolderItem.timeView.setVisibility(View.VISIBLE);
			eventHolderItem.timeView.setText(stime+" - "+etime);
		} catch (Exception e) {
			eventHolderItem.timeView.setVisibility(View.GONE);
		}
		return rowView;
	}

}
