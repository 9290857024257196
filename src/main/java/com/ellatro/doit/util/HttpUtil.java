package com.ellatro.doit.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/** Downloads on a background thread; the callbacks run on the main thread. */
public final class HttpUtil {

	public interface DownloadListener {
		void onDownloaded(byte[] data);
	}

	/** Calls the listener only when the whole body arrived; a failure is logged. */
	public static void download(final URL url, final DownloadListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					final byte[] data = read(url);
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							listener.onDownloaded(data);
						}
					});
				} catch (IOException e) {
					Log.w("HttpUtil", "download failed: " + url, e);
				}
			}
		}.start();
	}

	/** The bitmap is null when it could not be loaded; the tag is the URL. */
	public static void loadBitmap(final URL url, final BitmapCallback callback) {
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = AppUtils.downloadBitmap(url.toString());
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.onBitmapLoaded(bitmap, url.toString());
					}
				});
			}
		}.start();
	}

	/** Reads the whole body; blocks, so call it off the main thread. */
	static byte[] read(URL url) throws IOException {
		URLConnection conn = url.openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private HttpUtil() {}
}
