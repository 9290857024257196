// Stand-in for Glide 3's with()/load()/thumbnail()/placeholder()/transform()/into() chain: fetches
// and decodes off the main thread, sets the bitmap on it.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {

	private static final ExecutorService pool = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "Glide-image");
		t.setDaemon(true);
		return t;
	});
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** The URL each view last asked for (main thread only); recycled rows drop stale results. */
	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	private String url;
	private int placeholder;
	private BitmapTransformation transform;

	public static Glide with(Context context) {
		return new Glide();
	}

	public Glide load(String url) {
		this.url = url;
		return this;
	}

	/** Ignored. */
	public Glide thumbnail(float sizeMultiplier) {
		return this;
	}

	/** Also shown on error. */
	public Glide placeholder(int resId) {
		placeholder = resId;
		return this;
	}

	public Glide transform(BitmapTransformation transformation) {
		transform = transformation;
		return this;
	}

	public void into(ImageView target) {
		String u = url;
		BitmapTransformation tf = transform;
		wanted.put(target, u);
		if (placeholder != 0)
			target.setImageResource(placeholder);
		// Only URLs starting with "http" get loaded here; real Glide also loads file paths,
		// content URIs and other sources.
		if (u == null || !u.startsWith("http"))
			return;
		Handler main = new Handler(Looper.getMainLooper());
		pool.execute(() -> {
			Bitmap bitmap = cache.get(u);
			if (bitmap == null) {
				try (InputStream in = new URL(u).openStream()) {
					bitmap = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					Log.w("Glide", "load failed: " + u, e);
				}
				if (bitmap == null)
					return;
				cache.put(u, bitmap);
			}
			if (tf != null) {
				// Real Glide waits until the view is measured, but here a view not yet laid out
				// (width or height 0) makes the transform use the bitmap's own size instead.
				int w = target.getWidth(), h = target.getHeight();
				bitmap = tf.transform(bitmap, w > 0 ? w : bitmap.getWidth(), h > 0 ? h : bitmap.getHeight());
			}
			Bitmap result = bitmap;
			main.post(() -> {
				if (u.equals(wanted.get(target)))
					target.setImageBitmap(result);
			});
		});
	}
}
