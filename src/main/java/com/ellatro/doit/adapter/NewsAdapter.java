/*
 * Binds NewsBean items to allnews_item rows, reusing recycled rows through a NewsHolder set as the
 * view tag. Title, input time and author name are shown as given. Before Glide loads the image,
 * the image address gets a thumbnail style query appended, and news_item_bg is shown until the
 * image arrives.
 */
package com.ellatro.doit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellelia.app.R;
import com.ellatro.doit.model.NewsBean;
import com.ellatro.doit.view.RoundedCornerTransform;
import com.ellatro.doit.view.WebImageView;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
	Context context;
	String newsId;

	private List items;

	/**
	 * Overwritten on every getView, so it refers only to the row bound last.
	 */
	private NewsHolder holder;

	public NewsAdapter(Context context, List items) {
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

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView;
		String imgPath="";
		holder = new NewsHolder(this);
		if (convertView == null) {
			rowView = LayoutInflater.from(context).inflate(
					R.layout.allnews_item, null);
			holder.imageView = (WebImageView) rowView
					.findViewById(R.id.img_news_bg);
			holder.titleView = (TextView) rowView
					.findViewById(R.id.text_news_title);
			holder.authorView = (TextView) rowView
					.findViewById(R.id.text_news_author);
			holder.timeView = (TextView) rowView
					.findViewById(R.id.text_news_time);
			rowView.setTag(holder);
		} else {
			rowView = convertView;
			holder = (NewsHolder) rowView.getTag();
		}
		// Any exception is swallowed. Fields set before it stay, and on a recycled row the later
		// fields keep the values of its previous item.
		try {
			holder.titleView.setText(((NewsBean) items
					.get(position)).getTitle());
			holder.timeView.setText(((NewsBean) items
					.get(position)).getInputTime());
			holder.authorView.setText(((NewsBean) items
					.get(position)).getAuthorName());
			// An item without an image loads no address, and the row shows the placeholder.
			imgPath=((NewsBean) items
					.get(position)).getImg();
			// For example, a non-null path "a.jpg" is loaded as
			// "a.jpg?x-oss-process=style/app_thumbpic".
			Glide.with(context).load(imgPath == null ? null : imgPath+"?x-oss-process=style/app_thumbpic")
					.thumbnail(0.1f).placeholder(R.drawable.news_item_bg)
					.transform(new RoundedCornerTransform(context, 10))
					.into(holder.imageView);
		} catch (Exception e) {
		}
		return rowView;
	}
}
