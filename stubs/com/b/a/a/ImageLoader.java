// Stand-in for an obfuscated image-loader helper: display() fetches the URL on a
// background thread (kept in a shared in-memory cache) and shows it in the ImageView.
package com.b.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	private static final ExecutorService pool = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "ImageLoader-display");
		t.setDaemon(true);
		return t;
	});
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16);

	public void display(View view, String url) {
		Handler main = new Handler(Looper.getMainLooper());
		pool.execute(() -> {
			Bitmap bitmap = cache.get(url);
			if (bitmap == null) {
				try (InputStream in = new URL(url).openStream()) {
					bitmap = BitmapFactory.decodeStream(in);
					if (bitmap != null)
						cache.put(url, bitmap);
				} catch (Exception e) {
					Log.w("ImageLoader", "display failed: " + url, e);
				}
			}
			Bitmap shown = bitmap;
			if (shown != null && view instanceof ImageView)
				main.post(() -> ((ImageView) view).setImageBitmap(shown));
		});
	}
}
