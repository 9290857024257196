package com.ellatro.doit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AllNewsWebViewClient extends WebViewClient {

	final AllNewsDetailActivity activity;
	
    AllNewsWebViewClient(AllNewsDetailActivity activity) {

		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		// Returning true after loading keeps every link inside this WebView.
		view.loadUrl(url);  
		return true;  
}
}
