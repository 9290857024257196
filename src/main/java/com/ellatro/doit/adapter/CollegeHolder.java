/*
 * Caches the six views of one college_item row, so CollegeAdapter can rebind a recycled row
 * without repeating the findViewById lookups.
 */
package com.ellatro.doit.adapter;

import android.widget.TextView;

import com.ellatro.doit.view.WebImageView;

class CollegeHolder {
     TextView titleView;
     TextView authorView;
     TextView timeView;
     TextView addressView;
     WebImageView imageView;
     TextView moneyView;
	final CollegeAdapter adapter;
	
	CollegeHolder(CollegeAdapter adapter) {
		this.adapter = adapter;
	}
}
