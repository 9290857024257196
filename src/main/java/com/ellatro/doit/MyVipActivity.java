/*
 * Shows the user's membership screen and starts two POST requests each time it comes to the front.
 * initViews only looks up the views and wires the back button. onResume then calls loadVipInfo
 * with the user id and loadVipList for a fixed first batch, each with a callback given this
 * activity. The header views, vipItems and the adapter field are not filled in this class.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.adapter.VipAdapter;
import com.ellatro.doit.model.AddressInfo;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.WebImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends Activity directly rather than BaseActivity and does not register with DoitApplication in
 * its setup.
 */
public class MyVipActivity extends Activity implements OnClickListener {
	WebImageView headImage;
	TextView nameText, timeText, iconText;
	ListView vipList;
	VipAdapter adapter;
	AddressInfo vipInfo;
	String headImageUrl, vipExpiry, nickname;
	List vipItems = new ArrayList();
	int page = 1;
	private TextView backButton, titleText;

	public void initViews() {
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		backButton.setBackgroundResource(R.drawable.back_menu);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.text_vip_title));
		vipList = (ListView) findViewById(R.id.listview_vip);
		headImage = (WebImageView) findViewById(R.id.vip_headimage);
		nameText = (TextView) findViewById(R.id.text_vip_name);
		timeText = (TextView) findViewById(R.id.text_vip_time);
		iconText = (TextView) findViewById(R.id.text_vip_icon);
	}

	public void loadVipInfo() {
		String url = ApiUrls.vipInfoUrl;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		// The user id is sent under the key "passportId".
		params.put("passportId", UserSession.userId);
		DoitApplication.httpClient.post(url, params, new MyVipInfoCallback(
				this));
	}

	public void loadVipList() {
		String url = ApiUrls.vipListUrl;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		// Always the first batch: offset 0 and limit 10; the page field plays no part in this
		// request.
		params.put("offset", 0);
		params.put("limit", 10);
		DoitApplication.httpClient.post(url, params, new MyVipProductCallback(
				this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ehui_back_Button:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myvip);
		initViews();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run on every resume, so coming back to the screen reloads them. An
		// exception while starting either is caught and ignored, and if loadVipInfo throws,
		// loadVipList is skipped.
		try {
			loadVipInfo();
			loadVipList();
		} catch (Exception e) {
		}

	}

}
