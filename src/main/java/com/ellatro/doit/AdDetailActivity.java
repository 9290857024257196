/*
 * Displays an ad's landing page in a WebView loaded from the url extra, with a close button and a
 * progress bar. The back key steps through web history before leaving for DoitActivity, and the
 * WebView's pause, resume and destroy follow the activity lifecycle.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sellelia.app.R;

public class AdDetailActivity extends Activity {

	ProgressBar progressBar;
	private ImageView closeButton;
	private WebView webView;

	String adType = "-1";

	/**
	 * Needs the webView found in initViews, which is why onCreate calls initViews first.
	 * JavaScript is on, and LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one,
	 * going to the network only when nothing is cached.
	 */
	private void initWebView() {
		webView.loadUrl(getIntent().getStringExtra("url"));

		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setJavaScriptEnabled(true);

		webView.setWebViewClient(new AdDetailWebViewClient(this));

		webView.setWebChromeClient(new AdDetailChromeClient(this));
	}

	private void initViews() {
		getIntent().getStringExtra("type");

		closeButton = (ImageView) findViewById(R.id.cancell_ad);
		progressBar = (ProgressBar) findViewById(R.id.ad_detail_progressbar);
		webView = (WebView) findViewById(R.id.ad_detail_webview);
		closeButton.setOnClickListener(new AdDetailCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_detail);

		DoitApplication.getInstance().addActivity(this);
		initViews();
		initWebView();

	}

	/**
	 * Back walks the web history first. Only from the first page does it open DoitActivity
	 * and finish. That branch then falls through to super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// 返回
		case KeyEvent.KEYCODE_BACK:
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				Intent intent = new Intent(getApplicationContext(),
						DoitActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing the WebView along with the activity stops work such as animations while the
		// screen is hidden.
		webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy, and the WebView must not be touched after this
		// call.
		webView.removeAllViews();
		webView.destroy();
		finish();
	}

}
