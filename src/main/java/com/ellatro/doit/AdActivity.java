/*
 * Shows a splash ad image read from a file path stored in preferences. It offers a skip button and
 * a tap-through to the ad details, and schedules a jump three seconds after creation.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.view.WebImageView;

public class AdActivity extends Activity {

	private WebImageView adImage;
	private TextView skipButton;

	String adUrl;
	boolean hasSkipped = false;
	private WebView adWebView;

	private void initViews() {
		DoitApplication.getInstance().addActivity(this);

		adUrl = AppUtils.getStringPref(getApplicationContext(),
				"sp_ad_url");

		adWebView = (WebView) findViewById(R.id.load_ad);
		skipButton = (TextView) findViewById(R.id.skip);
		skipButton.setOnClickListener(new AdSkipListener(this));
		adImage = (WebImageView) findViewById(R.id.ad);
		// decodeFile yields null when the stored file is missing or can't be decoded, which leaves
		// the ad image blank.
		Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.getStringPref(
				getApplicationContext(),
				"sp_adpath_key"));// 读取图片
		adImage.setImageBitmap(bitmap);

		adImage.setOnClickListener(new AdDetailClickListener(this));

		// This post is not cancelled when skip is tapped, so AdJumpRunnable runs 3000 ms after
		// creation either way.
		new Handler().postDelayed(new AdJumpRunnable(this), 3000);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad);
		initViews();
	}
}
