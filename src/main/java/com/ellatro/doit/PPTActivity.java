/*
 * Shows the activity_ppt layout and keeps the "url" string extra from the launching intent in
 * videoUrl.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.os.Bundle;

import com.sellelia.app.R;

public class PPTActivity extends Activity{
	private String videoUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ppt);
		videoUrl = getIntent().getStringExtra("url");
	}
}
