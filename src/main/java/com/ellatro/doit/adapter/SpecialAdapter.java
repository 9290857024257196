/*
 * Lists LinkInfo entries as all_special_item rows, each with the entry's name and an image that
 * Glide loads from getUrl(). Each getView call inflates a new row, so convertView is never reused.
 */
package com.ellatro.doit.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellelia.app.R;
import com.ellatro.doit.model.LinkInfo;
import com.ellatro.doit.view.RoundedCornerTransform;
import com.ellatro.doit.view.WebImageView;

import java.util.List;

public class SpecialAdapter extends BaseAdapter {

	private Context context;

	private List items;

	public SpecialAdapter(Context context, List items) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView;
		String imgPath = "";
		rowView = LayoutInflater.from(context).inflate(R.layout.all_special_item,
				null);
		WebImageView imgView = (WebImageView) rowView
				.findViewById(R.id.img_special);
		TextView specialNameView = (TextView) rowView
				.findViewById(R.id.text_special_name);
		try {
			specialNameView.setText(((LinkInfo) items.get(
					position)).getName());
			imgPath = ((LinkInfo) items.get(
					position)).getUrl();
			// The image view is made visible before the load starts, so the info_default
			// placeholder is shown while the image arrives.
			imgView.setVisibility(View.VISIBLE);
			Glide.with(
					context)
					.load(imgPath).thumbnail(0.1f).placeholder(R.drawable.info_default)
					.transform(new RoundedCornerTransform(context, 5)).into(imgView);

		} catch (Exception e) {
			// A failure is only logged at info level under the "data" tag. The row is still
			// returned, possibly without a name or image.
			Log.i("data", "e2----" + e.getMessage());
		}
		return rowView;
	}
}
