/*
 * Clips the image to the largest circle that fits the view, inset by the border width, then
 * strokes the border ring over the gap.
 */
package com.ellatro.doit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sellelia.app.StyleableIds;

/** An ImageView drawn inside a circle, with an optional border (CircularImage border_width, border_color). */
public class CircleImageView extends ImageView {
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clip = new Path();
	private final int borderWidth;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.CircularImage);
		borderWidth = attributes.getDimensionPixelSize(StyleableIds.CircularImage_border_width, 0);
		borderPaint.setColor(attributes.getColor(StyleableIds.CircularImage_border_color, Color.WHITE));
		// Returns the TypedArray to the pool once both values are read.
		attributes.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
		clip.reset();
		// Example: a 100x80 view with a 4 px border has radius 40; the image is clipped at 36.
		clip.addCircle(cx, cy, radius - borderWidth, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		// The stroke is centred half a width inside the radius, so in that example it spans 36 to
		// 40 and stays inside the view.
		if (borderWidth > 0)
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
	}
}
