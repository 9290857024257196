/*
 * Keeps link navigation inside the ad detail WebView by loading each requested URL into the same
 * view.
 */
package com.ellatro.doit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdDetailWebViewClient extends WebViewClient {

	final AdDetailActivity activity;
	
    AdDetailWebViewClient(AdDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		view.loadUrl(url);  
		// Returning true means this client has handled the URL, so the default handling is
		// skipped.
		return true;  
}
}
