/*
 * Shows TagInfo entries as speaker rows with a name, the description text and an avatar. Each
 * getView call inflates a new allspeakers_item row and does not reuse convertView.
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
import com.ellatro.doit.model.TagInfo;
import com.ellatro.doit.view.WebImageView;

import java.util.List;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class SpeakerAdapter extends BaseAdapter {

	private Context context;

	private List items;

	public SpeakerAdapter(Context context, List items) {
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
		rowView = LayoutInflater.from(context).inflate(
				R.layout.allspeakers_item, null);
		TextView nameView = (TextView) rowView
				.findViewById(R.id.text_speaker_name);
		TextView positionView = (TextView) rowView
				.findViewById(R.id.text_speaker_position);
		WebImageView avatarView = (WebImageView) rowView
				.findViewById(R.id.img_speaker);
		// Any exception, including a ClassCastException from an element that is not a TagInfo, is
		// swallowed. Fields after the failing step stay at their layout defaults.
		try {
			nameView.setText(((TagInfo) items.get(position)).getName());
			positionView.setText(((TagInfo) items.get(position)).getDescription());
			// The avatar address, the speakers_default drawable and the arguments 20 and true are
			// all handed to WebImageView.loadImage.
			avatarView.loadImage(context,((TagInfo) items.get(position)).getAvatarUrl(),
					R.drawable.speakers_default, 20, true);
		} catch (Exception e) {
		}
		return rowView;
	}

}
