/*
 * Favourites screen with three tabs: 1 for news, 2 for events and 3 for courses, held in
 * currentTab. A tab click restyles the tab buttons and calls loadCollections. onResume reloads the
 * current tab, so the first load happens on resume rather than in onCreate. loadCollections always
 * sends the same user request; the tab number goes only to MyCollectionCallback. Item taps open a
 * detail screen chosen by currentTab and filled from the UserProfile at that index.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.async.http.client.RequestParams;
import com.ellatro.doit.adapter.CollectionAdapter;
import com.ellatro.doit.model.UserProfile;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements OnClickListener, OnItemClickListener,
		OnItemLongClickListener {

	private TextView backButton;
	private TextView titleText;
	TextView emptyText;
	private TextView newsTabButton;
	private TextView classTabButton;
	private TextView eventTabButton;
	private ImageView backImageView;
	private ImageView clearButton;
	/**
	 * Starts at 1, so the first onResume loads the news tab.
	 */
	private int currentTab = 1;
	CollectionAdapter adapter;
	UserProfile item;
	ListView listView;
	List items = new ArrayList();

	/**
	 * type does not change the request parameters, only the callback it goes to.
	 */
	public void loadCollections(int type) {

		String url = ApiUrls.apiUrl;
		RequestParams params = new RequestParams();
		params.put("m", "Home");
		params.put("c", "Edu");
		params.put("a", "collect");
		params.put("uid", UserSession.userId);
		DoitApplication.httpClient.get(url, params, new MyCollectionCallback(this, type));
	}

	public void initViews() {
		DoitApplication.getInstance().addActivity(this);
		listView = (ListView) findViewById(R.id.mycollection_listview);
		listView.setOnItemClickListener(this);
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.back_menu);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.text_mine_mycollection));
		emptyText = (TextView) findViewById(R.id.text_noresult);
		backImageView = (ImageView) findViewById(R.id.img_mycollection_back);
		backImageView.setOnClickListener(this);
		clearButton = (ImageView) findViewById(R.id.img_mycollection_clear);
		// The clear button is hidden and has no case in onClick.
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(this);
		newsTabButton = (TextView) findViewById(R.id.text_mycol_news);
		newsTabButton.setOnClickListener(this);
		classTabButton = (TextView) findViewById(R.id.text_mycol_clas);
		classTabButton.setOnClickListener(this);
		eventTabButton = (TextView) findViewById(R.id.text_mycol_event);
		eventTabButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// Each tab case sets currentTab first, so loadCollections and later item clicks both use
		// the new tab.
		case R.id.text_mycol_news:
			currentTab = 1;
			newsTabButton.setBackgroundResource(R.drawable.left); // 新闻
			newsTabButton.setTextColor(getResources().getColor(R.color.white));
			classTabButton.setBackgroundResource(R.drawable.right);
			classTabButton.setTextColor(getResources().getColor(R.color.black));
			eventTabButton.setBackgroundResource(R.drawable.right);
			eventTabButton.setTextColor(getResources().getColor(R.color.black));

			loadCollections(currentTab); //1是新闻   
			break;

		case R.id.text_mycol_event:
			currentTab = 2;

			classTabButton.setBackgroundResource(R.drawable.right);
			classTabButton.setTextColor(getResources().getColor(R.color.black));

			newsTabButton.setBackgroundResource(R.drawable.left_ck);
			newsTabButton.setTextColor(getResources().getColor(R.color.black));

			eventTabButton.setBackgroundResource(R.drawable.right_ck); // 赛事
			eventTabButton.setTextColor(getResources().getColor(R.color.white));
			loadCollections(currentTab); // 2 是赛事
			break;

		case R.id.text_mycol_clas:
			currentTab = 3;

			classTabButton.setBackgroundResource(R.drawable.right_ck);
			classTabButton.setTextColor(getResources().getColor(R.color.white));

			newsTabButton.setBackgroundResource(R.drawable.left_ck);
			newsTabButton.setTextColor(getResources().getColor(R.color.black));

			eventTabButton.setBackgroundResource(R.drawable.right);
			eventTabButton.setTextColor(getResources().getColor(R.color.black));
			loadCollections(currentTab); // 3 是课程
			break;

		case R.id.img_mycollection_back:
		case R.id.ehui_back_Button:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_mycollection);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		try {
			if (AppUtils.isNetworkAvailable(this) == false) {
				ToastUtils.show(this, getString(R.string.network_no));
			} else if (currentTab == 1) {
				Intent intent = new Intent(this, NewsDetailActivity.class);
				// For news, the "newsid" extra is taken from getAddress.
				intent.putExtra("newsid", ((UserProfile) items.get(index)).getAddress());
				startActivity(intent);
			} else if (currentTab == 2) {
				// The event tab maps eventId to getEventId, userId to getUserId, title to
				// getTitle, url to getInfoUrl and type to getJoinState, and always sets isShow to
				// "yes".
				Intent intent = new Intent(this, AllNewsDetailActivity.class);
				intent.putExtra("eventId", ((UserProfile) items.get(index)).getEventId());
				intent.putExtra("userId", ((UserProfile) items.get(index)).getUserId());
				intent.putExtra("title", ((UserProfile) items.get(index)).getTitle());
				intent.putExtra("url", ((UserProfile) items.get(index)).getInfoUrl());
				intent.putExtra("type", ((UserProfile) items.get(index)).getJoinState());
				intent.putExtra("isShow", "yes");
				startActivity(intent);
			} else {
				// Reached for tab 3 and any other value of currentTab.
				Intent intent = new Intent(this, ColDetailActivity.class);
				// The class tab maps cid to getCourseId, title to getTitle and vid to getId.
				intent.putExtra("cid", ((UserProfile) items.get(index)).getCourseId());
				intent.putExtra("title", ((UserProfile) items.get(index)).getTitle());
				intent.putExtra("vid", ((UserProfile) items.get(index)).getId());
				startActivity(intent);
			}

		} catch (Exception e) {
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Returns false, so the long press is not consumed.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Also runs right after onCreate on first show. Returning from a detail screen reloads
			// the tab that was open.
			loadCollections(currentTab);
		} catch (Exception e) {

		}
	}
}
