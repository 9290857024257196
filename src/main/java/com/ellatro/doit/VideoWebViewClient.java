/*
 * Keeps navigation inside the video WebView by loading each requested URL in the same view. On any
 * SSL certificate error the load is cancelled instead of proceeding.
 */
package com.ellatro.doit;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class VideoWebViewClient extends WebViewClient {

	final VideoOnlineActivity activity;
	
	VideoWebViewClient(VideoOnlineActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onPageFinished(WebView view, String url) {
       // This adds nothing beyond the default handling.
       super.onPageFinished(view, url);
    }

    @Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		view.loadUrl(url);  
		return true;  
    }
    
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	        // cancel() stops that load, so a page whose certificate fails to verify is not shown.
	        handler.cancel();
	    }
}
