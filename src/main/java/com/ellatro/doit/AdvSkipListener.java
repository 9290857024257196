/*
 * On click, leaves the AdvActivity screen by starting the main screen and finishing this one;
 * unlike the ad screen, no skip flag is set.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AdvSkipListener implements OnClickListener {
	
	final AdvActivity activity;
	
	AdvSkipListener(AdvActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		    Intent intent = new Intent(activity, DoitActivity.class);
			activity.startActivity(intent);
			activity.finish();
		
	}
}
