/*
 * Fetches the speaker list with a users request to the shared API endpoint and shows it in a list
 * view. initViews sets the heading and back button and then starts the request, whose reply goes
 * to SpeakerListCallback. Taps read the speaker from speakers by position, and page statistics use
 * the heading string as their label.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.async.http.client.RequestParams;
import com.baidu.mobstat.StatService;
import com.sellelia.app.R;
import com.ellatro.doit.adapter.SpeakerAdapter;
import com.ellatro.doit.model.TagInfo;
import com.ellatro.doit.util.ApiUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * Speaker list. Tapping an item opens SpeakDetailActivity with the speaker's id as "uid".
 */
public class AllSpeakerActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView backButton;
	private TextView titleText;
	ListView speakerListView;
	SpeakerAdapter speakerAdapter;
	/**
	 * Must match the adapter's rows in order, because onItemClick indexes it by the tapped
	 * position.
	 */
	List speakers = new ArrayList();
	TagInfo lastSpeaker;

	public void initViews() {
		DoitApplication.getInstance().addActivity(this);

		titleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleText.setText(getString(R.string.text_speakers));

		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		backButton.setBackgroundResource(R.drawable.back_menu);
		backButton.setOnClickListener(this);

		speakerListView = (ListView) findViewById(R.id.speaker_listview);
		speakerListView.setOnItemClickListener(this);

		loadSpeakers();
	}

	/**
	 * Only the m, c and a parameters are sent, with no paging or filter values.
	 */
	public void loadSpeakers() {
		String url = ApiUrls.API_URL;
		RequestParams params = new RequestParams();
		params.put("m", "Home");
		params.put("c", "edu");
		params.put("a", "users");

		DoitApplication.httpClient.post(url, params,
				new SpeakerListCallback(this));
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
		setContentView(R.layout.activity_allspeaker);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any exception is caught and the tap is ignored, including a position outside speakers
		// before the list has filled.
		Intent intent = null;
		try {
			intent = new Intent(this, SpeakDetailActivity.class);
			intent.putExtra("uid", ((TagInfo) speakers.get(position)).getId());
			startActivity(intent);
		} catch (Exception e) {

		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume under the same label.
		StatService.onPageEnd(this, getString(R.string.text_speakers));
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, getString(R.string.text_speakers));
	}

}
