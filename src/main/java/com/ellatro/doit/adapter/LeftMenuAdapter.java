/*
 * Shows TitledItem entries as left-menu rows, each with its title and a background drawable chosen
 * by row position. Every getView call inflates a new row through the LayoutInflater made once in
 * the constructor.
 */
package com.ellatro.doit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.TitledItem;

import java.util.List;

/**
 * 左菜单的Adpater * @ClassName: LeftMenuAdapter *
 * */
@SuppressLint({ "ViewHolder", "InflateParams" })
public class LeftMenuAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;
	// Elements are read as TitledItem in getView.
	private List items;

	/**
	 * 记录选中位置
	 */
	private int selectedPosition = -1;

	public LeftMenuAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	// Stores the position and calls notifyDataSetChanged, so the menu redraws its rows.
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
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call inflates a new leftfragment_item row.
		View view = inflater.inflate(R.layout.leftfragment_item, null);
		TextView leftItemTitle = (TextView) view
				.findViewById(R.id.left_item_text);
		ImageView leftItembg = (ImageView) view.findViewById(R.id.img_item_bg);
		// If the element is not a TitledItem, the cast throws and the catch swallows the
		// exception; the row is then returned with neither its title nor its chosen background
		// set.
		try {
			leftItemTitle.setText(((TitledItem) items.get(position)).getTitle());
			// Positions 0 to 8 use left_item0 to left_item8, and positions 9 to 14 reuse
			// left_item1 to left_item6; any other position gets left_item_defaultpng. For example,
			// position 11 gets left_item3 and position 15 gets the default.
			switch (position) {
			case 0:
				leftItembg.setBackgroundResource(R.drawable.left_item0);
				break;
			case 1:
				leftItembg.setBackgroundResource(R.drawable.left_item1);
				break;
			case 2:
				leftItembg.setBackgroundResource(R.drawable.left_item2);
				break;
			case 3:
				leftItembg.setBackgroundResource(R.drawable.left_item3);
				break;
			case 4:
				leftItembg.setBackgroundResource(R.drawable.left_item4);
				break;
			case 5:
				leftItembg.setBackgroundResource(R.drawable.left_item5);
				break;
			case 6:
				leftItembg.setBackgroundResource(R.drawable.left_item6);
				break;
			case 7:
				leftItembg.setBackgroundResource(R.drawable.left_item7);
				break;
			case 8:
				leftItembg.setBackgroundResource(R.drawable.left_item8);
				break;
			case 9:
				leftItembg.setBackgroundResource(R.drawable.left_item1);
				break;

			case 10:
				leftItembg.setBackgroundResource(R.drawable.left_item2);
				break;
			case 11:
				leftItembg.setBackgroundResource(R.drawable.left_item3);
				break;
			case 12:
				leftItembg.setBackgroundResource(R.drawable.left_item4);
				break;
			case 13:
				leftItembg.setBackgroundResource(R.drawable.left_item5);
				break;
			case 14:
				leftItembg.setBackgroundResource(R.drawable.left_item6);
				break;
			default:
				leftItembg.setBackgroundResource(R.drawable.left_item_defaultpng);
				break;
			}
		} catch (Exception e) {

		}
		return view;
	}
}
