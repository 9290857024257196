/*
 * Supplies ViewPager pages for LinkInfo entries. Each page is a special_item_home view whose image
 * Glide loads from getUrl(), and tapping the image opens the entry through
 * SpecialItemClickListener. instantiateItem returns the page view itself as the key object, which
 * is why isViewFromObject compares the view with it and destroyItem removes it directly.
 */
package com.ellatro.doit.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sellelia.app.R;
import com.ellatro.doit.model.LinkInfo;
import com.ellatro.doit.view.RoundedCornerTransform;
import com.ellatro.doit.view.WebImageView;

import java.util.List;

public class SpecialPagerAdapter extends PagerAdapter {

	Context context;
	List items;
	private SpecialHolder holder;
	/**
	 * The constructor casts context to Activity, so the adapter must be built with an Activity.
	 * SpecialItemClickListener starts its activities through this field.
	 */
	Activity activity;

	public SpecialPagerAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		activity=(Activity)context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		holder = new SpecialHolder(this);
		View pageView = LayoutInflater.from(context).inflate(
				R.layout.special_item_home, null);
		// The page id is set to its position in items.
		pageView.setId(position);
		holder.imageView = (WebImageView) pageView
				.findViewById(R.id.img_special);
		String url = ((LinkInfo) items.get(position))
				.getUrl();
		// An empty or "null" url skips the load and leaves the image view with its layout
		// visibility.
		if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
			holder.imageView.setVisibility(View.VISIBLE);
			Glide.with(context).load(url)
					.thumbnail(0.1f).placeholder(R.drawable.info_default)
					.transform(new RoundedCornerTransform(context, 90)).into(holder.imageView);
		}

		holder.imageView.setOnClickListener(new SpecialItemClickListener(this, position));
		((ViewPager) container).addView(pageView, 0);
		pageView.setOnClickListener(new PlaceholderClickListener(this));
		return pageView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
