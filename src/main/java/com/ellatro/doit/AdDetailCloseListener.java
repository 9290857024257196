package com.ellatro.doit;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AdDetailCloseListener implements OnClickListener {
	
	final AdDetailActivity activity;
	
	AdDetailCloseListener(AdDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Opens the main screen and closes this one, so Back skips it.
		Intent intent = new Intent(activity, DoitActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
