/*
 * The ad screen's skip button handler sets the skipped flag, which makes the pending
 * AdJumpRunnable do nothing, then opens the main screen and finishes the ad screen.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AdSkipListener implements OnClickListener {
	
	final AdActivity activity;
	
	AdSkipListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		 activity.hasSkipped = true;
	     Intent intent = new Intent(activity.getApplicationContext(),
				 DoitActivity.class);
		 activity.startActivity(intent);
		 activity.finish();
	}
}
