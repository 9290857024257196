/*
 * Binds EventInfo items to college_item rows, reusing recycled rows through a CollegeHolder stored
 * as the view tag. layoutMode decides which of the price and time views is shown, but both are
 * filled on every call. Price colour, title, time and image are set in both branches of their
 * checks, so a recycled row never keeps those values from its previous item. The author and
 * address updates sit inside a try block and are applied only if it completes.
 */
package com.ellatro.doit.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellelia.app.R;
import com.ellatro.doit.model.EventInfo;
import com.ellatro.doit.view.RoundedCornerTransform;
import com.ellatro.doit.view.WebImageView;

import java.util.List;

public class CollegeAdapter extends BaseAdapter {
	private Context context;

	private List items;

	/**
	 * A value of 1 shows moneyView and hides timeView. Any other value, including the default -1,
	 * does the reverse.
	 */
	private int layoutMode = -1;

	/**
	 * Reassigned at the start of every getView, so it refers only to the holder of the row bound
	 * most recently.
	 */
	private CollegeHolder holder;

	public CollegeAdapter(Context context, List items, int layoutMode) {
		this.context = context;
		this.items = items;
		this.layoutMode = layoutMode;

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

		View rowView;

		// A new holder is built even when convertView is reused. In that case it is replaced by
		// the row's tag in the else branch.
		holder = new CollegeHolder(this);
		if (convertView == null) {
			rowView = LayoutInflater.from(context).inflate(R.layout.college_item, null);
			holder.titleView = (TextView) rowView.findViewById(R.id.text_college_title);
			holder.authorView = (TextView) rowView.findViewById(R.id.text_college_author);
			holder.timeView = (TextView) rowView.findViewById(R.id.text_college_time);
			holder.addressView = (TextView) rowView.findViewById(R.id.text_college_address);
			holder.moneyView = (TextView) rowView.findViewById(R.id.text_college_money);
			holder.imageView = (WebImageView) rowView.findViewById(R.id.img_college_bg);
			rowView.setTag(holder);
		} else {
			rowView = convertView;
			holder = (CollegeHolder) rowView.getTag();
		}
		if (layoutMode == 1) {
			holder.moneyView.setVisibility(View.VISIBLE);
			holder.timeView.setVisibility(View.GONE);
		} else {
			holder.moneyView.setVisibility(View.GONE);
			holder.timeView.setVisibility(View.VISIBLE);
		}
		// Zero is shown as the free label in the recode_price colour. Any other value gets the
		// currency prefix and a trailing space, so 25 becomes prefix + "25 ", shown in black. The
		// colour is set in both branches, so a recycled row does not keep the other branch's
		// colour.
		if(((EventInfo)items.get(position)).getPrice()==0){
			holder.moneyView.setText(context.getString(R.string.text_college_free));
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.recode_price));
		}else{
			String price=Html.fromHtml("&yen")+String.valueOf(((EventInfo)items.get(position)).getPrice())+" ";
			holder.moneyView.setText(price);
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.black));
		}
		// getTitle() supplies the title text.
		holder.titleView.setText(((EventInfo)items.get(position)).getTitle());
		// An exception here skips the remaining author and address updates. A recycled row can
		// then keep those values from its earlier item.
		try {
			String author=((EventInfo)items.get(position)).getAuthor();
			String description=((EventInfo)items.get(position)).getDescription();
			// The description is appended as "author|description" only when it is non-empty and not
			// "null".
			if(!TextUtils.isEmpty(description)&& !"null".equals(description)) {
				holder.authorView.setText(author+"|"+description);	
			}else{
				holder.authorView.setText(author);	
			}
			
			String address=((EventInfo)items.get(position)).getAddress();
			// addressView shows only for an item with an address value.
			if(!TextUtils.isEmpty(address)&& !"null".equals(address)) {
				holder.addressView.setVisibility(View.VISIBLE);
				holder.addressView.setText(((EventInfo)items.get(position)).getAddress());
			}else{
				holder.addressView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		
		String time=((EventInfo)items.get(position)).getInputTime();
		
		// An empty getInputTime() value leaves timeView blank.
		if(!TextUtils.isEmpty(time)) {
			holder.timeView.setText(time);	
		}else{
			holder.timeView.setText("");
		}
		
		// getThumbUrl() is passed as the image source.
		Glide.with(context).load(((EventInfo)items.get(position)).getThumbUrl()).thumbnail(0.1f).placeholder(R.drawable.info_default)
		.transform(new RoundedCornerTransform(context, 10)).into(holder.imageView);
      
		return rowView;
	}
}
