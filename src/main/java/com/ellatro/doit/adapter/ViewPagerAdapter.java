/*
 * Feeds a ViewPager from a fixed list of page views, adding and removing each page's view when the
 * pager asks and using the view itself as the page key.
 */
package com.ellatro.doit.adapter;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

@SuppressLint("InflateParams")
public class ViewPagerAdapter extends PagerAdapter {

	private List pages = null;

	public ViewPagerAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		// A null list counts as having no pages.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		// Returning the page view itself as the key is what lets isViewFromObject match pages by
		// identity.
		return pages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, and restoreState ignores its input.
		return null;
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
}
