package com.ellatro.doit.home;

import android.view.View;

import com.ellatro.doit.util.UserSession;

class EventMenuBackClickListener implements View.OnClickListener {

	final EventMenuFragment activity;

	EventMenuBackClickListener(EventMenuFragment activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View arg0) {
		// Reopens the event list with the eventType already in UserSession and clears the search
		// keyword. This needs the fragment's activity field to be set.
		activity.activity.switchFragment(new EventListFragment(),false);

		UserSession.keyword = "";
	}
}
