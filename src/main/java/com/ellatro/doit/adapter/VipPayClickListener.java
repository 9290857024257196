package com.ellatro.doit.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ellatro.doit.PayActivity;
import com.ellatro.doit.model.AddressInfo;

/**
 * Starts PayActivity for one VIP offer with its id, title, price and discount.
 */
class VipPayClickListener implements android.view.View.OnClickListener {
	final VipAdapter adapter;
	private final int position;
	
	VipPayClickListener(VipAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View view) {
		String  discount="";
		Intent intent = new Intent(adapter.context, PayActivity.class);
		String id=((AddressInfo)adapter.items.get(position)).getId();
		String price=((AddressInfo)adapter.items.get(position)).getName();
		String offerDiscount=((AddressInfo)adapter.items.get(position)).getPhone();
		String title=((AddressInfo)adapter.items.get(position)).getAddress();
		intent.putExtra("price", price);
		// Unlike the list row, an empty value also falls back to the price, so "discount" is
		// always sent. For example, offerDiscount "null" with price "99" sends discount "99".
		if(!TextUtils.isEmpty(offerDiscount)&& !"null".equals(offerDiscount)) {
			discount=offerDiscount;
			intent.putExtra("discount", discount);
		}else{
			discount=price;	
			intent.putExtra("discount", discount);
		}
		intent.putExtra("title", title);
		intent.putExtra("id", id);
		adapter.context.startActivity(intent);
	}
	
}
