/*
 * Chrome client for LoadUrlActivity's web view. It passes full-screen custom views to the
 * activity's showCustomView and hideCustomView, supplies an empty frame as the video loading view,
 * and hides the activity's progress bar once loading reaches 100.
 */
package com.ellatro.doit;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

class LoadUrlChromeClient extends WebChromeClient {
    final LoadUrlActivity loadUrlActivity;

    LoadUrlChromeClient(LoadUrlActivity loadUrlActivity) {
    	this.loadUrlActivity=loadUrlActivity;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The frame has no children, so nothing visible appears while a video loads; it fills the
        // parent's width and wraps its height.
        FrameLayout frameLayout = new FrameLayout(loadUrlActivity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return frameLayout;
    }

    @Override
    public void onHideCustomView() {
        loadUrlActivity.hideCustomView();
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // The bar is hidden only at exactly 100; progress below that never shows it again here.
        if (progress == 100) {
            loadUrlActivity.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, progress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        loadUrlActivity.showCustomView(view, callback);
    }
}
