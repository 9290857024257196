package com.ellatro.doit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Glide;

/** An ImageView that shows a placeholder, then the image at a URL once fetched (the last URL asked wins). */
public class WebImageView extends ImageView {

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void load(Context context, String url, int placeholder, BitmapTransformation transform) {
		Glide.with(context).load(url).placeholder(placeholder).transform(transform).into(this);
	}

	public void loadImage(Context context, String url, int placeholder) {
		load(context, url, placeholder, null);
	}

	public void loadPlainImage(Context context, String url, int placeholder) {
		loadImage(context, url, placeholder);
	}

	/** Corners rounded by radius, or the whole image cropped round when circle is set. */
	public void loadImage(Context context, String url, int placeholder, int radius, boolean circle) {
		load(context, url, placeholder, new RoundedCornerTransform(context, circle ? Integer.MAX_VALUE : radius));
	}

	public void loadRoundImage(Context context, String url, int placeholder, int radius, boolean circle) {
		loadImage(context, url, placeholder, radius, circle);
	}

	public void loadRoundedImage(Context context, String url, int placeholder, int radius, boolean circle) {
		loadImage(context, url, placeholder, radius, circle);
	}

	public void loadImageWithOptions(Context context, String url, int placeholder, int radius, boolean circle) {
		loadImage(context, url, placeholder, radius, circle);
	}
}
