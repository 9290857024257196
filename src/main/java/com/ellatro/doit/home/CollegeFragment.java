/*
 * Builds the college tab: onCreateView inflates college_fragment, and initViews wires the grids,
 * the college list and the "more" links to this fragment's click handlers, then asks the server
 * for the top banner and the user data, handing each reply to a handler built with this fragment.
 * Banner auto-scroll runs on a single-thread scheduled executor that startBannerRotation creates
 * once, guarded by bannerStarted, and that onDestroyView cancels. Course taps open
 * ColDetailActivity only when UserSession.isLogin is set and LoginActivity otherwise, while
 * college taps open AllClassActivity directly. The lists colleges, newClasses and classes are
 * indexed by the tapped position.
 */
package com.ellatro.doit.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.AllClassActivity;
import com.ellatro.doit.AllSpeakerActivity;
import com.ellatro.doit.ColDetailActivity;
import com.ellatro.doit.DoitApplication;
import com.ellatro.doit.LoginActivity;
import com.ellatro.doit.NewClassActivity;
import com.ellatro.doit.adapter.ClassAdapter;
import com.ellatro.doit.adapter.CollegeAdapter;
import com.ellatro.doit.model.EventInfo;
import com.ellatro.doit.model.IdName;
import com.ellatro.doit.model.LinkItem;
import com.ellatro.doit.model.ProfileInfo;
import com.ellatro.doit.model.TagInfo;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.NewsGridView;
import com.ellatro.doit.view.WebImageView;
import com.async.http.client.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CollegeFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView newClassMore, classMore, speakerMore;
	private ScrollView scrollView;
	View rootView;

	WebImageView bannerImage;
	com.b.a.a.ImageLoader imageLoader = DoitApplication.imageLoader;

	CollegeAdapter collegeListAdapter;
	ClassAdapter newClassAdapter;

	ProfileInfo classItem;
	EventInfo collegeInfo;

	/**
	 * Read as EventInfo by the college_listview branch of onItemClick, indexed by the tapped row.
	 */
	List colleges = new ArrayList();
	List classTypes = new ArrayList();

	private LinearLayout speakerContainer;
	ViewPager speakerPager;

	TagInfo speakerModel;

	ViewPager bannerPager = null;

	NewsGridView newClassGrid, classGrid;
	ListView collegeListView;

	LinearLayout titleContainer;
	LinearLayout pointContainer;

	Button pointButton0, pointButton1, pointButton2, pointButton3,
			pointButton4, pointButton5;

	List bannerItems = new ArrayList();
	/**
	 * Stays 0 until startBannerRotation schedules the auto-scroll task (or the view is gone), then
	 * becomes 1 so a second call makes no other executor or task.
	 */
	public int bannerStarted = 0;

	/**
	 * Created on the first startBannerRotation call; onDestroyView shuts it down only if
	 * bannerFuture was set, which happens in that same call.
	 */
	private ScheduledExecutorService bannerExecutor;
	private ScheduledFuture bannerFuture;
	private int selectedIndex = -1;

	/**
	 * speakers holds TagInfo items drawn by addSpeakers; newClasses and classes hold ProfileInfo
	 * items read by the gv_newclass and gv_class taps.
	 */
	List speakers = new ArrayList();
	List newClasses = new ArrayList();
	List classes = new ArrayList();

	CollegeBannerPagerAdapter bannerAdapter;

	LinkItem bannerData;
	int currentBannerIndex;

	String bannerImageUrl;

	IdName classType;

	/**
	 * Both tabClickListener and bannerHandler are bound to this fragment when the fragment object
	 * is built, before any view exists.
	 */
	View.OnClickListener tabClickListener = new TabClickListener(this);

	@SuppressLint("HandlerLeak")
	Handler bannerHandler = new PageSwitchHandler(this);

	/**
	 * A call made after bannerStarted is 1 does nothing. scheduleWithFixedDelay counts the 5
	 * seconds from the end of one AutoScrollThread run to the start of the next, on the executor's
	 * own thread rather than the main thread.
	 */
	final void startBannerRotation() {
		if (bannerStarted == 0) {
			bannerExecutor = Executors.newSingleThreadScheduledExecutor();
			bannerStarted = 1;
			// first switch after 8 seconds, then every 5 seconds
			bannerFuture = bannerExecutor.scheduleWithFixedDelay(
					new AutoScrollThread(this), 8l, 5l, TimeUnit.SECONDS);
		}
	}

	/**
	 * Replaces speakerContainer's views with one speakers_item view per entry in speakers. Each
	 * view is tagged with its index in speakers.
	 */
	public void addSpeakers() {
		TextView speakerName, speakerPosition;
		WebImageView speakerImage;
		// Clearing first keeps a second call from stacking a second set of speaker views.
		speakerContainer.removeAllViews();
		for (int i = 0; i < speakers.size(); i++) {
			// Inflating with a null parent drops the layout parameters of speakers_item's root, so
			// addView gives each item the container's default ones.
			View speakerItem = LayoutInflater.from(getActivity()).inflate(
					R.layout.speakers_item, null);
			speakerName = (TextView) speakerItem
					.findViewById(R.id.text_speaker_name);
			speakerPosition = (TextView) speakerItem
					.findViewById(R.id.text_speaker_position);
			speakerImage = (WebImageView) speakerItem
					.findViewById(R.id.img_speaker);
			Log.i("data", "name----"
					+ ((TagInfo) speakers.get(i)).getName());
			// The name comes from getName, the position line from getDescription and the picture address
			// from getAvatarUrl.
			speakerName.setText(((TagInfo) speakers.get(i)).getName());
			speakerPosition.setText(((TagInfo) speakers.get(i)).getDescription());

			speakerImage.loadImageWithOptions(getActivity(),
					((TagInfo) speakers.get(i)).getAvatarUrl(),
					R.drawable.speakers_default, 20, true);

			speakerContainer.addView(speakerItem);
			// Each SpeakerClickListener is built only from this fragment, so the Integer tag is
			// what tells the tapped item apart.
			speakerItem.setTag(i);
			speakerItem.setOnClickListener(new SpeakerClickListener(this));
		}
	}

	/**
	 * Each time the view is built, initViews sends both network requests again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.college_fragment, null);
		initViews();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Uses the same homepage_event label as the call in onPause(); keep the two labels identical.
		com.baidu.mobstat.StatService.onPageStart(getActivity(), getString(R.string.homepage_event));
	}

	@Override
	public void onPause() {
		super.onPause();
		com.baidu.mobstat.StatService.onPageEnd(getActivity(), getString(R.string.homepage_event));
	}

	@Override
	public void onDestroyView() {
		// Stops the rotation and its thread with the view, and keeps a banner reply that comes
		// later from starting it: a switch after the tab is left would inflate banner pages
		// without a host.
		bannerStarted = 1;
		// bannerFuture stays null when rotation never started, and the executor is then null too,
		// so both calls are skipped; cancel(true) interrupts a run in progress and shutdown lets
		// the executor's thread end.
		if (bannerFuture != null) {
			bannerFuture.cancel(true);
			bannerExecutor.shutdown();
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// Ids other than the three "more" links start nothing.
		Intent intent = null;
		switch (v.getId()) {

		case R.id.text_speaker_more:
			intent = new Intent(getActivity(), AllSpeakerActivity.class);
			startActivity(intent);
			break;
		case R.id.text_newclass_more:

			intent = new Intent(getActivity(), NewClassActivity.class);
			startActivity(intent);
			break;
		case R.id.text_class_more:
			intent = new Intent(getActivity(), AllClassActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent;
		// Any exception here, such as a position past the end of the list or an item of another
		// type, is caught and dropped, so that tap does nothing.
		try {
			switch (parent.getId()) {
			case R.id.gv_newclass:
				// A logged-out tap opens LoginActivity without the course extras, so the chosen
				// course is not carried over.
				if (!UserSession.isLogin) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					intent = new Intent(getActivity(), ColDetailActivity.class);
					// The extras map courseId to cid, videoId to vid and title to title. The gv_class
					// branch below uses the same keys.
					intent.putExtra("cid",
							((ProfileInfo) newClasses.get(position)).getCourseId());
					intent.putExtra("vid",
							((ProfileInfo) newClasses.get(position)).getVideoId());
					intent.putExtra("title",
							((ProfileInfo) newClasses.get(position)).getTitle());
					startActivity(intent);
				}

				break;
			case R.id.gv_class:
				if (!UserSession.isLogin) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					intent = new Intent(getActivity(), ColDetailActivity.class);
					intent.putExtra("cid",
							((ProfileInfo) classes.get(position)).getCourseId());
					intent.putExtra("vid",
							((ProfileInfo) classes.get(position)).getVideoId());
					intent.putExtra("title",
							((ProfileInfo) classes.get(position)).getTitle());
					startActivity(intent);
				}

				break;
			case R.id.college_listview:
				// College rows open AllClassActivity with no login check.
				intent = new Intent(getActivity(), AllClassActivity.class);
				// For a college, cid comes from getId and title from getTitle.
				intent.putExtra("cid",
						((EventInfo) colleges.get(position)).getId());
				intent.putExtra("title",
						((EventInfo) colleges.get(position)).getTitle());
				startActivity(intent);
				break;
			}
		} catch (Exception e) {
		}
	}

	public void initViews() {

		titleContainer = (LinearLayout) rootView
				.findViewById(R.id.linear_point);
		pointContainer = (LinearLayout) rootView
				.findViewById(R.id.linear_title);
		pointButton0 = (Button) rootView.findViewById(R.id.college_point_btn);
		pointButton1 = (Button) rootView.findViewById(R.id.college_point_btn1);
		pointButton2 = (Button) rootView.findViewById(R.id.college_point_btn2);
		pointButton3 = (Button) rootView.findViewById(R.id.college_point_btn3);
		pointButton4 = (Button) rootView.findViewById(R.id.college_point_btn4);
		pointButton5 = (Button) rootView.findViewById(R.id.college_point_btn5);
		bannerImage = (WebImageView) rootView.findViewById(R.id.img_banner);
		bannerPager = (ViewPager) rootView.findViewById(R.id.viewpager_banner);
		bannerPager.setFocusable(false);
		speakerPager = (ViewPager) rootView
				.findViewById(R.id.viewpager_speakers);
		speakerPager.setFocusable(false);
		speakerContainer = (LinearLayout) rootView
				.findViewById(R.id.linear_speaker);
		speakerContainer.setFocusable(false);

		scrollView = (ScrollView) rootView.findViewById(R.id.sc_xy);

		newClassGrid = (NewsGridView) rootView.findViewById(R.id.gv_newclass);
		newClassGrid.setOnItemClickListener(this);
		newClassGrid.setFocusable(false);
		newClassMore = (TextView) rootView.findViewById(R.id.text_newclass_more);
		newClassMore.setOnClickListener(this);

		classGrid = (NewsGridView) rootView.findViewById(R.id.gv_class);
		classGrid.setOnItemClickListener(this);
		classGrid.setFocusable(false);
		speakerMore = (TextView) rootView.findViewById(R.id.text_speaker_more);
		speakerMore.setOnClickListener(this);
		classMore = (TextView) rootView.findViewById(R.id.text_class_more);
		classMore.setOnClickListener(this);
		collegeListView = (ListView) rootView
				.findViewById(R.id.college_listview);
		collegeListView.setFocusable(false);
		collegeListView.setOnItemClickListener(this);

		// The two requests go out back to back and their replies may arrive in either order; only
		// loadUserInfo is wrapped, so an exception while sending it is dropped.
		loadTopBanner();
		try {
			loadUserInfo();
		} catch (Exception e) {
		}
	}

	public void loadUserInfo() {
		// GET to ApiUrls.baseUrl with m=Home, c=edu, a=user; HomeLoadHandler receives the reply
		// with this fragment.
		String requestUrl = ApiUrls.baseUrl;
		RequestParams params = new RequestParams();
		params.put("m", "Home");
		params.put("c", "edu");
		params.put("a", "user");
		DoitApplication.httpClient.get(requestUrl, params, new HomeLoadHandler(this));
	}

	public void loadTopBanner() {
		// Same base URL with m=Home, c=Edu, a=index_top; the reply goes to BannerLoadHandler bound
		// to this fragment.
		String requestUrl = ApiUrls.baseUrl;
		RequestParams params = new RequestParams();
		params.put("m", "Home");
		params.put("c", "Edu");
		params.put("a", "index_top");
		DoitApplication.httpClient.get(requestUrl, params, new BannerLoadHandler(this));
	}
}
