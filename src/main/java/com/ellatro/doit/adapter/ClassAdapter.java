/*
 * Fills a list with one row per ProfileInfo, showing the title, an author and description line, a
 * fee label and a rounded thumbnail. getView ignores convertView and inflates a new class_item row
 * on every call, so no earlier row's text or visibility carries over. The other methods index
 * straight into the supplied list, and every element must be a ProfileInfo for the casts in
 * getView to succeed.
 */
package com.ellatro.doit.adapter;

import android.annotation.SuppressLint;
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
import com.ellatro.doit.model.ProfileInfo;
import com.ellatro.doit.view.RoundedCornerTransform;
import com.ellatro.doit.view.WebImageView;

import java.util.List;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class ClassAdapter extends BaseAdapter {

	private Context context;

	private List items;

	public ClassAdapter(Context context, List items) {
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
		// Inflated with no parent, so the layout parameters on the row's root element are not
		// resolved against the list.
		rowView = LayoutInflater.from(context).inflate(R.layout.class_item,
				null);
		TextView nameView = (TextView) rowView.findViewById(R.id.text_class_name);
		TextView authorView = (TextView) rowView.findViewById(R.id.text_class_author);
		TextView priceView = (TextView) rowView.findViewById(R.id.text_class_time);
		WebImageView imageView = (WebImageView) rowView.findViewById(R.id.img_class);
		// Any exception in this block, such as a ClassCastException from an element that is not a
		// ProfileInfo, is swallowed. The row is then returned with only the fields set before the
		// failure.
		try {
			nameView.setText(((ProfileInfo)items.get(position)).getTitle());
			// Joined as "author | description". A null part appears as "null".
			authorView.setText(((ProfileInfo)items.get(position)).getAuthor()+" | "+((ProfileInfo)items.get(position)).getDescription());
			String price=((ProfileInfo)items.get(position)).getPrice();
			// An empty or "null" fee leaves priceView with its layout visibility and text.
			if (!TextUtils.isEmpty(price) && !"null".equals(price)) {
				priceView.setVisibility(View.VISIBLE);
				// Both "0.00" and "0" count as free. Any other text, for example "12.50", is shown
				// after the prefix that Html.fromHtml("&yen") produces.
				if (price.equals("0.00") || price.equals("0")) {
					priceView.setText(context.getString(R.string.text_college_free));
				} else {
					priceView.setText(Html.fromHtml("&yen") + price);
				}
			}
			// Glide first shows a thumbnail at 10% of full size, with info_default as the
			// placeholder, and passes the radius argument 5 to RoundedCornerTransform.
			Glide.with(context).load(((ProfileInfo)items.get(position)).getThumbUrl())
			.thumbnail(0.1f).placeholder(R.drawable.info_default)
			.transform(new RoundedCornerTransform(context, 5)).into(imageView);
		} catch (Exception e) {
		}
		return rowView;
	}


	
}
