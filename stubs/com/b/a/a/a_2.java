// Stand-in for an obfuscated image-loader helper (com.b.a.a.a_2): display() prefetches the URL
// into a shared in-memory cache on a background thread.
package com.b.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a_2 {

	private static final ExecutorService pool = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "a_2-prefetch");
		t.setDaemon(true);
		return t;
	});
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16);

	public void display(Context context, String url) {
		pool.execute(() -> {
			if (cache.get(url) != null)
				return;
			try (InputStream in = new URL(url).openStream()) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null)
					cache.put(url, bitmap);
			} catch (Exception e) {
				Log.w("a_2", "prefetch failed: " + url, e);
			}
		});
	}
}
