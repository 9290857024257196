package com.ellatro.doit;

import android.content.Context;
import android.os.Bundle;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * BaseActivity's context and resumed flag, on the sliding-menu base of the main screen.
 */
public class DoitBaseActivity extends SlidingFragmentActivity {

	public Context context;
	public boolean resumed = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}
}
