// Stand-in for SlidingMenu: a frame holding the content and, above it, the menu (behind view) at the
// left, hidden until toggle(). Only the LEFT mode without touch opening is played.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	private final FrameLayout content, behind;

	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	public SlidingMenu(Context context) {
		super(context);
		content = new FrameLayout(context);
		behind = new FrameLayout(context);
		behind.setVisibility(GONE);
		addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(behind, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setContent(View view) {
		content.removeAllViews();
		content.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	// only LEFT (0) is played
	public void setMode(int mode) {
	}

	public void setBehindWidthRes(int resId) {
		behind.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
		behind.requestLayout();
	}

	// no shadow is drawn
	public void setShadowWidth(int width) {
	}

	// the menu opens only through toggle() (TOUCHMODE_NONE)
	public void setTouchModeAbove(int mode) {
	}

	public void toggle() {
		behind.setVisibility(behind.getVisibility() == VISIBLE ? GONE : VISIBLE);
	}
}
