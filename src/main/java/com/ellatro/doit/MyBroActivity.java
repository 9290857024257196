/*
 * Paged browsing-history list. initViews wires a pull-to-refresh list over the items list, then
 * requests page 1 in refresh mode. loadHistory sends the page number and the user id from
 * UserSession to the API route Home/Edu/history. MyBroListCallback receives this activity and the
 * load type. The refresh and load-more listeners also receive this activity. Tapping a row opens
 * the matching course detail screen.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.adapter.CollegeAdapter;
import com.ellatro.doit.model.EventInfo;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.CustomListView;
import com.async.http.client.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyBroActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

	private TextView backButton, titleText;
	private ImageView backImageView;
	CollegeAdapter adapter;
	/**
	 * Passed by reference to CollegeAdapter, so the adapter shows whatever this list holds.
	 */
	List items = new ArrayList();
	CustomListView listView;
	EventInfo item;
	/**
	 * Page numbering starts at 1; the first request uses this value.
	 */
	int pageIndex = 1;
	int pageSize = 6;

	public void loadHistory(int page, int loadType) {
		RequestParams params = new RequestParams();
		String url = ApiUrls.apiUrl;
		params.put("m", "Home");
		params.put("c", "Edu");
		params.put("a", "history");
		// page is the page number. loadType goes only to the callback, not into the request.
		params.put("p", page);
		params.put("uid", UserSession.userId);
		DoitApplication.httpClient.get(url, params, new MyBroListCallback(this, loadType));
	}

	public void initViews() {
		titleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleText.setText(getString(R.string.text_mine_mybrowsing));
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		backButton.setBackgroundResource(R.drawable.back_menu);
		backButton.setOnClickListener(this);
		backImageView = (ImageView) findViewById(R.id.img_mybrw_back);
		backImageView.setOnClickListener(this);
		listView = (CustomListView) findViewById(R.id.listview_brawsing);
		listView.setOnItemClickListener(this);
		adapter = new CollegeAdapter(this, items, -1);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new MyBroRefreshListener(this));
		listView.setOnLoadListener(new MyBroLoadMoreListener(this));
		// The first load is started here, in refresh mode, and the list shows its refreshing state
		// until the callback runs.
		loadHistory(pageIndex, UserSession.LOAD_REFRESH);
		listView.showRefreshing();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both the image back button and the top-bar back button close the screen.
		case R.id.img_mybrw_back:
		case R.id.ehui_back_Button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_mybrowsing);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(this, ColDetailActivity.class);
		// the list's first row is its header
		int index = position - 1;
		// Row 1 maps to items[0]. The extras are taken as "cid" from getId, "title" from getTitle
		// and "vid" from getVideoId.
		intent.putExtra("cid", ((EventInfo) items.get(index)).getId());
		intent.putExtra("title", ((EventInfo) items.get(index)).getTitle());
		intent.putExtra("vid", ((EventInfo) items.get(index)).getVideoId());
		startActivity(intent);
	}
}
