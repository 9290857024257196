/*
 * Hands WebView downloads to whatever app handles an ACTION_VIEW intent for the URL. Only http and
 * https URLs are passed on, so null and other schemes are ignored.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class VideoDownloadListener implements DownloadListener {
	
	final VideoOnlineActivity activity;
	
	VideoDownloadListener(VideoOnlineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
		// startActivity throws when no app can handle the intent, and nothing here catches that.
		if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
}
