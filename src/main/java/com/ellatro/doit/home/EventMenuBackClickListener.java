/*
 * Back-arrow handler for the event menu: it switches the host activity to a fresh
 * EventListFragment, then clears UserSession.keyword to an empty string.
 */
package com.ellatro.doit.home;

import android.view.View;

import com.ellatro.doit.util.UserSession;

class EventMenuBackClickListener implements View.OnClickListener {

	final EventMenuFragment menuFragment;

	EventMenuBackClickListener(EventMenuFragment menuFragment) {

		this.menuFragment = menuFragment;

	}

	@Override
	public void onClick(View view) {
		menuFragment.activity.switchFragment(new EventListFragment(),false);

		UserSession.keyword = "";
	}
}
