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
import com.ellatro.doit.model.UserProfile;

import java.util.List;

/**
 * Lists collected items by UserProfile.getTitle(), inflating a fresh mycollection_item row on
 * every call.
 */
public class CollectionAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	public CollectionAdapter(Context context, List items) {	
		this.context=context;
		this.items=items;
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

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView;
		rowView=LayoutInflater.from(context).inflate(R.layout.mycollection_item, null);
		TextView title=(TextView) rowView.findViewById(R.id.mycollection_title_item);
		String titleText=((UserProfile)items.get(position)).getTitle();
		// An empty or null titleText leaves the layout's default title text. Rows are never reused,
		// so no earlier title can remain.
		if (!TextUtils.isEmpty(titleText)) {
			title.setText(titleText);
		}
		return rowView;
	}

}
