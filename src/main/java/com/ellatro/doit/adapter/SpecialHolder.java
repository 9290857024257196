/*
 * Holds the image view of one SpecialPagerAdapter page and the adapter that created it.
 */
package com.ellatro.doit.adapter;

import com.ellatro.doit.view.WebImageView;

class SpecialHolder {
	
	WebImageView imageView;

	final SpecialPagerAdapter pager;

	SpecialHolder(SpecialPagerAdapter pager) {
		this.pager = pager;
	}

}
