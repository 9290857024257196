// Stand-in for SlidingMenu's SlidingFragmentActivity: content and menu share the window through a
// SlidingMenu, so the menu's views are found by findViewById.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu menu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menu = new SlidingMenu(this);
	}

	// each call replaces the menu view
	public void setBehindContentView(int layoutResId) {
		menu.setMenu(getLayoutInflater().inflate(layoutResId, null));
		attach();
	}

	@Override
	public void setContentView(int layoutResId) {
		menu.setContent(getLayoutInflater().inflate(layoutResId, null));
		attach();
	}

	private void attach() {
		if (menu.getParent() == null)
			super.setContentView(menu);
	}

	public SlidingMenu getSlidingMenu() {
		return menu;
	}

	public void toggle() {
		menu.toggle();
	}
}
