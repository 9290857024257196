/*
 * Lists the videos of one class and opens the chosen one. initViews reads the class id and title
 * extras, then posts the videoall request, and AllClassCallback receives the reply. Item taps send
 * signed-out users to LoginActivity and everyone else to ColDetailActivity. Page-view statistics
 * start on resume and end on pause.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.async.http.client.RequestParams;
import com.baidu.mobstat.StatService;
import com.sellelia.app.R;
import com.ellatro.doit.adapter.CollegeAdapter;
import com.ellatro.doit.model.EventInfo;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class AllClassActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView backButton;
	private TextView titleText;
	TextView emptyText;
	EventInfo lastItem;
	CollegeAdapter classAdapter;
	ListView classListView;
	List classList = new ArrayList();

	private String title;
	private String classId;
	
	public void initViews() {
		DoitApplication.getInstance().addActivity(this);

		classId = getIntent().getStringExtra("cid");
		title = getIntent().getStringExtra("title");
		emptyText = (TextView) findViewById(R.id.text_noClass);
		titleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);

		// An empty or missing title extra falls back to the default class heading.
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		} else {
			titleText.setText(getString(R.string.text_class));
		}

		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		backButton.setBackgroundResource(R.drawable.back_menu);
		backButton.setOnClickListener(this);

		classListView = (ListView) findViewById(R.id.allclass_listview);
		classListView.setOnItemClickListener(this);

		loadClassList();
	}

	public void loadClassList() {
		String url = ApiUrls.API_URL;

		RequestParams params = new RequestParams();
		params.put("m", "Home");
		params.put("c", "edu");
		params.put("a", "videoall");
		// Without a cid extra the request goes out with no id parameter at all.
		if (!TextUtils.isEmpty(classId)) {
			params.put("id", classId);
		}
		DoitApplication.httpClient.post(url, params, new AllClassCallback(this));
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
		setContentView(R.layout.activity_allclass);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// classList is read at the tapped position, so it must hold the same rows, in the same
		// order, as the list view shows. That row supplies the cid, vid and title extras.
		if (!UserSession.isLogin) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			Intent intent = new Intent(this, ColDetailActivity.class);
			intent.putExtra("cid", ((EventInfo) classList.get(position)).getId());
			intent.putExtra("vid", ((EventInfo) classList.get(position)).getVideoId());
			intent.putExtra("title",
					((EventInfo) classList.get(position)).getTitle());

			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same label as onPageStart in onResume, so both calls name the same page.
		StatService.onPageEnd(this, getString(R.string.text_model_tip3));
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, getString(R.string.text_model_tip3));
	}

}
