package com.ellatro.doit;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a web page's full-screen video on a black background and keeps touches from reaching the
 * page behind it.
 */
class FullscreenContainer extends FrameLayout {

	FullscreenContainer(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
