/*
 * Set as the click handler on each SpecialPagerAdapter page root. Its onClick does nothing, so a
 * tap outside the image has no effect.
 */
package com.ellatro.doit.adapter;

import android.view.View;

class PlaceholderClickListener implements android.view.View.OnClickListener {

	final SpecialPagerAdapter pager;

	PlaceholderClickListener(SpecialPagerAdapter pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View view) {
	}

}
