// Stand-in for SlidingMenu's CanvasTransformer under its obfuscated name.
package com.jeremyfeinstein.slidingmenu.lib;

import android.graphics.Canvas;

public interface i {
	void a(Canvas canvas, float percentOpen);
}
