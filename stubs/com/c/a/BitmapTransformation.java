// Stand-in for Glide 3's BitmapTransformation (the transform slot of com.c.a.f_2).
package com.c.a;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class BitmapTransformation {

	public BitmapTransformation(Context context) {
	}

	public abstract Bitmap transform(Bitmap toTransform, int outWidth, int outHeight);
}
