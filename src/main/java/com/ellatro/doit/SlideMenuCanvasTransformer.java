/*
 * Zooms the sliding menu canvas as it opens. The scale grows from 0.75 at percentOpen 0 to 1.0 at
 * 1; for example, 0.5 gives 0.875. It is applied about the canvas centre after a horizontal scale
 * and shift by percentOpen.
 */
package com.ellatro.doit;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class SlideMenuCanvasTransformer implements SlidingMenu.CanvasTransformer {
    final DoitActivity doitActivity;

    SlideMenuCanvasTransformer(DoitActivity doitActivity) {
        this.doitActivity = doitActivity;
    }

    @Override
    public void transformCanvas(Canvas canvas, float percentOpen) {
        float scale = (float) (percentOpen * 0.25 + 0.75);
        canvas.scale(percentOpen, 1, 0, 0);
        canvas.translate(percentOpen, 0);
        canvas.scale(scale, scale, canvas.getWidth() / 2, canvas.getHeight() / 2);
    }
}
