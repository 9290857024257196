/*
 * Loads each clicked url back into the same web view and returns true, so navigation stays inside
 * LoadUrlActivity.
 */
package com.ellatro.doit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoadUrlWebViewClient extends WebViewClient {
    final LoadUrlActivity loadUrlActivity;

    LoadUrlWebViewClient(LoadUrlActivity loadUrlActivity) {
        this.loadUrlActivity=loadUrlActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
