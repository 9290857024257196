/*
 * Lists AddressInfo entries as vip_item rows, inflating a new row on each call. The getName()
 * value is shown as the price with a currency prefix, getEmail() as the time text and getPhone()
 * as the discount. Each row's open button gets a VipPayClickListener bound to that row's position.
 */
package com.ellatro.doit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.AddressInfo;

import java.util.List;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class VipAdapter extends BaseAdapter {
	
	Context context;
	List items;
    // Written and read only within getView for the row being bound, and overwritten by the next
    // call.
    private String price;
    private String discount;

	public VipAdapter(Context context, List items) {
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
		rowView = LayoutInflater.from(context).inflate(R.layout.vip_item, null);
		
		TextView timeView=(TextView) rowView.findViewById(R.id.text_vip_time);
		TextView priceView=(TextView) rowView.findViewById(R.id.text_vip_price);
		TextView discountView=(TextView) rowView.findViewById(R.id.text_vip_discount);
		TextView discountTagView=(TextView) rowView.findViewById(R.id.text_vip_yh);
		TextView openButton=(TextView) rowView.findViewById(R.id.text_vip_open);
		timeView.setText(((AddressInfo)items.get(position)).getEmail());
		price=Html.fromHtml("&yen")+((AddressInfo)items.get(position)).getName();
		discount=((AddressInfo)items.get(position)).getPhone();
		Log.i("data", "mPrice==="+price);
		// Any getPhone() value other than the string "null" is shown with the currency prefix and
		// reveals discountTagView. The value "null" makes discountView repeat the full price.
		if(!"null".equals(discount)){
			discountView.setText(Html.fromHtml("&yen")+discount);
			discountTagView.setVisibility(View.VISIBLE);
		}else{
			discountView.setText(price);
		}
		priceView.setText(price);
		openButton.setOnClickListener(new VipPayClickListener(this, position));
		return rowView;
	}
	
}
