/*
 * Shows a paged list of events under four tab headers. onResume and each tab tap reload page 0,
 * pull-to-refresh and load-more go through EventRefreshListener and EventLoadMoreListener, and
 * every load builds a request from UserSession fields and hands it to EventListHandler. That
 * handler fills eventList and then updates noResultText, the list view and pageIndex. A row tap
 * opens the event detail, or the login screen when logged out.
 */
package com.ellatro.doit.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.AllNewsDetailActivity;
import com.ellatro.doit.DoitApplication;
import com.ellatro.doit.LoginActivity;
import com.ellatro.doit.adapter.EventAdapter;
import com.ellatro.doit.model.AgendaItem;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class EventListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	base.app.helper.ContextHelper contextHelper;

	TextView titleTab1;
	TextView titleTab2;
	TextView titleTab3;
	TextView titleTab4;

	TextView line1;
	TextView line2;
	TextView line3;
	TextView line4;
	TextView noResultText;
	private View rootView;
	CustomListView listView;
	EventAdapter eventAdapter;
	/**
	 * Scratch field that EventListHandler reuses for the item being parsed; eventList keeps each
	 * instance.
	 */
	AgendaItem currentEvent;
	/**
	 * Passed to each new EventAdapter, and only cleared or added to by EventListHandler, so the
	 * adapter and the handler work on the same list.
	 */
	List eventList = new ArrayList();
	/**
	 * Last page loaded: load-more asks for pageIndex + 1, and EventListHandler increments it only
	 * after that load succeeds, e.g. with pages 0 and 1 loaded it is 1 and the next request asks
	 * for page 2.
	 */
	int pageIndex = 0;
	/**
	 * Sent as maxResult; a response of exactly 10 events turns load-more on, and fewer turns it
	 * off.
	 */
	int pageSize = 10;
	private List<AgendaItem> pendingEvents = new ArrayList<AgendaItem>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.event_fragment, null);
		initViews();
		
		return rootView;
	}

	/**
	 * loginName and doitId are sent only when non-empty, eventType (the filter EventMenuFragment
	 * sets) always; loadType tells the handler whether to clear before or after parsing, or to append.
	 */
	public void loadEvents(int pageIndex, int loadType) {
		// The page sent is the argument, not the field, so load-more can ask for the next page
		// before pageIndex advances.
		String url = ApiUrls.eventListUrl;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		if (!TextUtils.isEmpty(UserSession.loginName)) {
			params.put("loginName", UserSession.loginName);
		}
		if (!TextUtils.isEmpty(UserSession.userId)) {
			params.put("doitId", UserSession.userId);
		}
		// eventType is sent even when empty, unlike the two user fields above.
		params.put("eventType", UserSession.eventType);
		params.put("maxResult", this.pageSize);
		params.put("page", pageIndex);
		// Each call gets its own handler, so overlapping requests each apply their result to
		// eventList when they finish.
		DoitApplication.httpClient.get(url, params, new EventListHandler(this, loadType));
	}

	@Override
	public void onResume() {
		try {
			// Each onResume() call reloads the first page with LOAD_INIT, which clears the list, and
			// builds a new adapter.
			pageIndex = 0;
			loadEvents(pageIndex, UserSession.LOAD_INIT);
			listView.setOnRefreshListener(new EventRefreshListener(this));
			listView.setOnLoadListener(new EventLoadMoreListener(this));
			eventAdapter = new EventAdapter(getActivity(), eventList);
			listView.setAdapter(eventAdapter);
			// Load-more stays hidden until EventListHandler receives a full page.
			listView.hideLoadMoreView();
		} catch (Exception e) {
		}
		super.onResume();

		// Analytics page start; onPause ends the same page.
		com.baidu.mobstat.StatService.onPageStart(getActivity(), getString(R.string.homepage_hd));
	
	}
	@Override
	public void onPause() {
		super.onPause();
		// Uses the same string resource as onResume(), so the two calls carry the same name.
		com.baidu.mobstat.StatService.onPageEnd(getActivity(), getString(R.string.homepage_hd));
		
	}

	@Override
	public void onClick(View v) {
		// Tabs only move the underline; every tab reloads the first page with LOAD_INIT and no
		// tab value.
		switch (v.getId()) {
		case R.id.text_title1:
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.INVISIBLE);
			break;
		case R.id.text_title2:
			line2.setVisibility(View.VISIBLE);
			line1.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.INVISIBLE);
			break;
		case R.id.text_title3:
			line3.setVisibility(View.VISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line1.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.INVISIBLE);
			break;
		case R.id.text_title4:
			line4.setVisibility(View.VISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.INVISIBLE);
			line1.setVisibility(View.INVISIBLE);
			break;
		}
		pageIndex = 0;
		loadEvents(pageIndex, UserSession.LOAD_INIT);
	}

	@Override
	public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
		try {
			if (!UserSession.isLogin) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				// the list has a header row, so list positions are shifted by one
				int index = position - 1;
				Intent eventDetail = new Intent(getActivity(), AllNewsDetailActivity.class);
				// Position 1 maps to eventList index 0; a tap on the header row gives index -1,
				// get throws, and the catch ignores the tap.
				eventDetail.putExtra("eventId", ((AgendaItem) eventList.get(index)).getId());
				eventDetail.putExtra("userId", ((AgendaItem) eventList.get(index)).getUserId());
				eventDetail.putExtra("title", ((AgendaItem) eventList.get(index)).getTitle());
				eventDetail.putExtra("url", ((AgendaItem) eventList.get(index)).getInfoUrl());
				// The join state is set on the item by EventListHandler only when the event
				// carries isJoin.
				eventDetail.putExtra("type", ((AgendaItem) eventList.get(index)).getJoinState());
				eventDetail.putExtra("isShow", "yes");
				startActivity(eventDetail);
			}

		} catch (Exception ex) {
		}
	}

	/**
	 * Needs rootView inflated first; onCreateView calls it right after inflating. All four tabs
	 * share this fragment as click listener, and onClick tells them apart by view id.
	 */
	public void initViews() {
		listView = (CustomListView) rootView.findViewById(R.id.listview_event);
		listView.setOnItemClickListener(this);
		noResultText = (TextView) rootView.findViewById(R.id.text_noResult);
		titleTab1 = (TextView) rootView.findViewById(R.id.text_title1);
		titleTab1.setOnClickListener(this);
		titleTab2 = (TextView) rootView.findViewById(R.id.text_title2);
		titleTab2.setOnClickListener(this);
		titleTab3 = (TextView) rootView.findViewById(R.id.text_title3);
		titleTab3.setOnClickListener(this);
		titleTab4 = (TextView) rootView.findViewById(R.id.text_title4);
		titleTab4.setOnClickListener(this);
		line1 = (TextView) rootView.findViewById(R.id.text_line1);
		line2 = (TextView) rootView.findViewById(R.id.text_line2);
		line3 = (TextView) rootView.findViewById(R.id.text_line3);
		line4 = (TextView) rootView.findViewById(R.id.text_line4);

		contextHelper = new base.app.helper.ContextHelper(getActivity());
	}

}
