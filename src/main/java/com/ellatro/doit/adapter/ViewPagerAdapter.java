package com.ellatro.doit.adapter;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pages are prebuilt views, and each view doubles as its own page key.
 */
@SuppressLint("InflateParams")
public class ViewPagerAdapter extends PagerAdapter {

	private List pages = null;

	public ViewPagerAdapter(List list) {
		this.pages = list;
	}

	@Override
	public int getCount() {
		// A null page list yields zero pages rather than an exception.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView((View) pages.get(arg1), 0);
		return pages.get(arg1);
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) pages.get(arg1));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works only because instantiateItem returns the view itself.
		return arg0 == arg1;
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, and restoreState does nothing.
		return null;
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}
}
