// Stand-in for Glide 3's BitmapTransformation (the transform slot of Glide's request chain).
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class BitmapTransformation {

	public BitmapTransformation(Context context) {
	}

	public abstract Bitmap transform(Bitmap toTransform, int outWidth, int outHeight);
}
