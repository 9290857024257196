/*
 * Serves the online video WebView. Full-screen show and hide requests go to the activity's
 * showCustomView and hideCustomView, the progress bar is hidden when loading reaches 100, and an
 * empty full-size frame is supplied as the video loading view.
 */
package com.ellatro.doit;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

class VideoChromeClient extends WebChromeClient {
	
	final VideoOnlineActivity activity;
	
	VideoChromeClient(VideoOnlineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
			// The default handling is not called, so the activity owns the full-screen view and
			// its callback.
			activity.showCustomView(view, callback);
	}
	
	@Override
	public void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
		if(progress == 100)
		{
			activity.progressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onHideCustomView() {
			activity.hideCustomView();
			// After leaving full screen, the screen is forced back to portrait.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
	}
	
	@Override
	public View getVideoLoadingProgressView() {        		
	    // The FrameLayout fills its parent and has no children, so nothing is drawn while the
	    // video loads.
	    FrameLayout frameLayout = new FrameLayout(activity);
	    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
	        ViewGroup.LayoutParams.MATCH_PARENT,
	        ViewGroup.LayoutParams.MATCH_PARENT);
	    frameLayout.setLayoutParams(layoutParams);
	    return frameLayout;
	}
	
}
