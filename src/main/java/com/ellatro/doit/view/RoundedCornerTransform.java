/*
 * Scales the source bitmap to cover the target size, centres it, and paints it through a
 * BitmapShader into a new ARGB_8888 bitmap drawn as a rounded rectangle.
 */
package com.ellatro.doit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Crops the image to the target size and rounds its corners by radius dp (at most half the short side). */
public class RoundedCornerTransform extends BitmapTransformation {
	private final float radius;

	public RoundedCornerTransform(Context context, int radius) {
		super(context);
		this.radius = radius * context.getResources().getDisplayMetrics().density;
	}

	@Override
	public Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
		// The larger ratio makes the image cover both sides; for 200x100 into 100x100, max(0.5, 1)
		// = 1, so the width overflows by 100 px and the translate of (100 - 200) / 2 = -50 centres
		// it.
		float scale = Math.max((float) outWidth / toTransform.getWidth(), (float) outHeight / toTransform.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate((outWidth - toTransform.getWidth() * scale) / 2, (outHeight - toTransform.getHeight() * scale) / 2);
		// CLAMP repeats the edge pixels wherever the scaled image leaves a sliver uncovered.
		BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		float cornerRadius = Math.min(radius, Math.min(outWidth, outHeight) / 2f);
		Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		new Canvas(result).drawRoundRect(new RectF(0, 0, outWidth, outHeight), cornerRadius, cornerRadius, paint);
		return result;
	}
}
