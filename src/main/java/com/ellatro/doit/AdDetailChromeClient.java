/*
 * Hides the ad detail screen's progress bar once the WebView reports the page fully loaded, and
 * leaves all other progress handling to the default client.
 */
package com.ellatro.doit;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdDetailChromeClient extends WebChromeClient {
	
	final AdDetailActivity activity;
	
	AdDetailChromeClient(AdDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Only the exact value 100 counts as loaded, so the bar stays visible at 99 and below.
		if(progress == 100)
		{
			activity.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, progress);  
	}

	
}
