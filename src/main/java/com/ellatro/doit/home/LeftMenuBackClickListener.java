/*
 * Back tap in the left menu: shows a new HomeFragment in DoitActivity, clears
 * UserSession.categoryUrl and resets the title to the homepage title.
 */
package com.ellatro.doit.home;

import android.view.View;

import com.sellelia.app.R;
import com.ellatro.doit.util.UserSession;

class LeftMenuBackClickListener implements View.OnClickListener {

	final LeftMenuFragment menuFragment;

	LeftMenuBackClickListener(LeftMenuFragment menuFragment) {
		this.menuFragment = menuFragment;
	}

	public void onClick(View view) {
		this.menuFragment.activity.switchFragment(new
				HomeFragment(),false);
		UserSession.categoryUrl="";
		this.menuFragment.activity.setTitleText(this.menuFragment.getResources().getString(R.string.homepage_title));
	}
}
