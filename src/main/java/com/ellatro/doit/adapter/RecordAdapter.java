package com.ellatro.doit.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.ContentInfo;
import com.ellatro.doit.view.WebImageView;

import java.util.List;

public class RecordAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private RecordHolder holder;

	public RecordAdapter(Context context, List items) {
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

		// A new holder is created on each call, but it is replaced by the tagged one when the row
		// is recycled.
		holder = new RecordHolder(this);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.recode_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.text_recode_title);
			holder.authorView = (TextView) convertView
					.findViewById(R.id.text_recode_author);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.text_recode_time);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.text_recode_money);
			holder.cover = (WebImageView) convertView
					.findViewById(R.id.img_recode_info);
			convertView.setTag(holder);
		} else {
			holder = (RecordHolder) convertView.getTag();
		}

		holder.titleView.setText(((ContentInfo) items.get(position)).getTitle());
		// This text is always overwritten by the branch below.
		holder.moneyView.setText(Html.fromHtml("&yen")
				+ " " + ((ContentInfo) items.get(position)).getPrice());
		String money = ((ContentInfo) items.get(position)).getPrice();
		// A price of "0.00" or "0" shows the free label, and any other value gets the currency
		// prefix. getPrice() must not return null here.
		if (money.equals("0.00") || money.equals("0")) {
			holder.moneyView.setText(context.getString(R.string.text_college_free));
		} else {
			holder.moneyView.setText(Html.fromHtml("&yen") + money);
		}
		// The author line is made visible and set when an author is present, and hidden otherwise, so
		// a recycled row keeps nothing of its previous record.
		try {

			String authorText = context.getString(R.string.guest) + "："
					+ ((ContentInfo) items.get(position)).getAuthor();
			if (!TextUtils.isEmpty(((ContentInfo) items.get(position)).getAuthor())) {
				holder.authorView.setVisibility(View.VISIBLE);
				holder.authorView.setText(authorText);
			} else {
				holder.authorView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

		// The label prefix keeps this string non-empty whenever the label itself has text, so the
		// check rarely skips the set.
		String time = context.getString(R.string.text_buy_time) + ((ContentInfo) items.get(position)).getInputTime();
		if (!TextUtils.isEmpty(time)) {
			holder.timeView.setText(time);
		}

		// getThumbUrl() supplies the cover image location, with info_default as the placeholder.
		holder.cover.loadImage(context, ((ContentInfo) items.get(position)).getThumbUrl(),
				R.drawable.info_default);

		return convertView;
	}
}
