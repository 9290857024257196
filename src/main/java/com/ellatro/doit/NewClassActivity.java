/*
 * Lists video classes in a pull-to-refresh list filtered by four tabs, and opens a detail screen
 * for a tapped class once the user is logged in. initViews reads the "cid" and "title" extras,
 * wires the tabs, back button and list listeners, and starts the first load with an empty type.
 * switchTab sets the type and underline, resets page and reloads. loadClasses sends a GET with the
 * type field and page, and hands the load type to NewClassLoadCallback. onResume and onPause
 * report page start and end to Baidu Mobile Stats under the same title string.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sellelia.app.R;
import com.ellatro.doit.adapter.CollegeAdapter;
import com.ellatro.doit.model.EventInfo;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class NewClassActivity extends Activity implements OnClickListener,OnItemClickListener{
	CustomListView listView;
	CollegeAdapter adapter;
	EventInfo classInfo;
	List items = new ArrayList();
	int page = 1,pageSize=6;
	/**
	 * Filter sent to the server: "" for tab 1, then "prize", "free" and "vip" for tabs 2 to 4. The
	 * empty default matches tab 1.
	 */
	String type="";
	private String categoryId,title;
	TextView noClassText;
	private TextView backButton,titleText;
	/**
	 * Each tab has a matching line view; switchTab makes exactly one line visible and hides the
	 * other three.
	 */
	private TextView tab1,line1,tab2,line2,tab3,line3,tab4,line4;
	
	public void initViews(){
		DoitApplication.getInstance().addActivity(this);
		categoryId = getIntent().getStringExtra("cid");
		title = getIntent().getStringExtra("title");
		noClassText = (TextView) findViewById(R.id.text_noClass);
		titleText = (TextView)findViewById(R.id.ehui_topbar_title_TextView);
		titleText.setText(getString(R.string.text_newclass));
		tab1 = (TextView) findViewById(R.id.text_title1);
		tab1.setOnClickListener(this);
		tab2 = (TextView) findViewById(R.id.text_title2);
		tab2.setText(getString(R.string.text_title1));
		tab2.setOnClickListener(this);
		tab3 = (TextView) findViewById(R.id.text_title3);
		tab3.setText(getString(R.string.text_college_free));
		tab3.setOnClickListener(this);
		tab4 = (TextView) findViewById(R.id.text_title4);
		tab4.setText(getString(R.string.text_title2));
		tab4.setOnClickListener(this);
		line1 = (TextView) findViewById(R.id.text_line1);
		line2 = (TextView) findViewById(R.id.text_line2);
		line3 = (TextView) findViewById(R.id.text_line3);
		line4 = (TextView) findViewById(R.id.text_line4);
		
		backButton = (TextView)findViewById(R.id.ehui_back_Button);
		backButton.setBackgroundResource(R.drawable.back_menu);
		backButton.setOnClickListener(this);
		listView = (CustomListView) findViewById(R.id.allclass_listview);
		listView.setOnItemClickListener(this);
		// The adapter is built over the same items list that onItemClick indexes.
		adapter = new CollegeAdapter(this,items,1);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new NewClassRefreshListener(this));
		listView.setOnLoadListener(new NewClassLoadMoreListener(this));
		// First load: empty type (tab 1), page 1, LOAD_INIT; resetState runs after the request is
		// started.
		loadClasses(type, page,UserSession.LOAD_INIT);
		listView.resetState();
	}
	
	public void switchTab(int tabIndex) {
		// page is reset for every index, including one outside 1 to 4. Such an index leaves type
		// and the lines as they were and reloads page 1 of the current type.
		page = 1;
		switch (tabIndex) {
		case 1:
			type = "";
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.INVISIBLE);
			break;
		case 2:
			type = "prize";
			line2.setVisibility(View.VISIBLE);
			line1.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.INVISIBLE);
			break;
		case 3:
			type = "free";
			line3.setVisibility(View.VISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line1.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.INVISIBLE);
			break;
		case 4:
			type = "vip";
			line4.setVisibility(View.VISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.INVISIBLE);
			line1.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		loadClasses(type, page,UserSession.LOAD_INIT);
	}
	
	/**
	 * The page parameter shadows the field of the same name and is the value sent as "num".
	 */
	public void loadClasses(final String classType, int page,final int loadType) {
		String url = ApiUrls.baseUrl;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		params.put("m", "Home");
		params.put("c", "edu");
		params.put("a", "morevideoall");
		params.put("num", page);
		// The "type" sent is the field set by switchTab, not the classType argument.
		params.put("type", type);
		DoitApplication.httpClient.get(url, params,new NewClassLoadCallback(this,loadType));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ehui_back_Button:
			finish();
			break;		
		case R.id.text_title1:
			switchTab(1);
			break;
		case R.id.text_title2:
			switchTab(2);
			break;
		case R.id.text_title3:
			switchTab(3);
			break;
		case R.id.text_title4:
			switchTab(4);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newclass);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is shifted down by one; position 1 opens items.get(0).
		int index = position - 1;
		// A logged-out tap only opens LoginActivity and returns, so no detail screen is started
		// for that tap.
		if (!UserSession.isLogin) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		} else {

			Intent intent = new Intent(NewClassActivity.this,ColDetailActivity.class);
			// The extras: "cid" carries getId(), "vid" carries
			// getVideoId(), and "title" carries getTitle().
			intent.putExtra("cid", ((EventInfo)items.get(index)).getId());
			intent.putExtra("vid", ((EventInfo)items.get(index)).getVideoId());
			intent.putExtra("title", ((EventInfo)items.get(index)).getTitle());
			startActivity(intent);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The page name matches the one given to onPageStart in onResume, so the two calls pair up
		// for this screen.
		StatService.onPageEnd(this,getString(R.string.text_newclass));
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this,getString(R.string.text_newclass));
	}
}
