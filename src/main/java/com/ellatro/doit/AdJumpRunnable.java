package com.ellatro.doit;

import android.content.Intent;

class AdJumpRunnable implements Runnable {
	
	final AdActivity activity;
	
	AdJumpRunnable(AdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Skips the jump if either click listener or Back has already left this screen.
		if (!activity.hasSkipped && !activity.isFinishing()) {
				Intent intent = new Intent(activity.getApplicationContext(), DoitActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
	}

}
