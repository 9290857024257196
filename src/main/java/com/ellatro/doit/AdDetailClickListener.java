/*
 * On click, leaves the ad screen for the ad detail screen, passing the ad's URL and type "1", and
 * closes the ad screen.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AdDetailClickListener implements OnClickListener {
	
	final AdActivity activity;
	
	AdDetailClickListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		    	    
		 // This is set before leaving, so AdJumpRunnable sees hasSkipped when its delay ends and
		 // does not also start the main screen.
		 activity.hasSkipped = true;
		 Intent intent = new Intent(activity.getApplicationContext(),
						AdDetailActivity.class);
				intent.putExtra("url", activity.adUrl);
				intent.putExtra("type", "1");
				activity.startActivity(intent);
				activity.finish();

	}
}
