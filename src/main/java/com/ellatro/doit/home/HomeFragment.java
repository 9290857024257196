/*
 * Builds the home screen and fills it from four HTTP requests: top banners, headlines with topics
 * and videos, categories, and the first page of the news list. onCreateView looks up every view
 * first and then starts the requests. Their callbacks write results straight into this fragment's
 * package-private fields and bind the adapters. A single scheduled task rotates the banner;
 * bannerTimerState guards it so it is created once, and onDestroyView cancels it. Item clicks open
 * detail or login activities, and video details are gated on UserSession.isLogin.
 */
package com.ellatro.doit.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.BaseActivity;
import com.ellatro.doit.ColDetailActivity;
import com.ellatro.doit.DoitApplication;
import com.ellatro.doit.LoginActivity;
import com.ellatro.doit.NewsDetailActivity;
import com.ellatro.doit.NewsListActivity;
import com.ellatro.doit.NewsSearchActivity;
import com.ellatro.doit.SpecialListActivity;
import com.ellatro.doit.adapter.CollegeAdapter;
import com.ellatro.doit.adapter.NewsAdapter;
import com.ellatro.doit.adapter.SpecialPagerAdapter;
import com.ellatro.doit.model.ContactInfo;
import com.ellatro.doit.model.EventInfo;
import com.ellatro.doit.model.LinkInfo;
import com.ellatro.doit.model.LinkItem;
import com.ellatro.doit.model.NewsBean;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.CustomListView;
import com.ellatro.doit.view.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	Activity host;
	// 轮播条
	public int bannerTimerState = 0;
	/**
	 * Null until BannerCallback.onFinish looks it up in rootView; BannerHandler needs it set
	 * before it handles a message.
	 */
	ViewPager bannerPager = null;
	/**
	 * Raw list of LinkItem entries appended by BannerCallback. Its size decides which dots are
	 * shown, and it feeds HomeBannerPagerAdapter.
	 */
	List bannerList = new ArrayList();
	/**
	 * Created by startBannerTimer and shut down in onDestroyView; scheduledTask is its single
	 * rotation job.
	 */
	private ScheduledExecutorService scheduler;
	private ScheduledFuture scheduledTask;
	HomeBannerPagerAdapter bannerAdapter;
	/**
	 * Page index that BannerHandler applies to bannerPager when it handles a message.
	 */
	int currentBannerIndex;
	/**
	 * BannerHandler calls the no-argument Handler constructor, so it is bound to the Looper of the
	 * thread that constructs this fragment.
	 */
	@SuppressLint("HandlerLeak")
	Handler bannerHandler = new BannerHandler(this);
	/**
	 * Scratch reference that BannerCallback reuses for each parsed entry.
	 */
	LinkItem currentBanner;

	// 专题
	SpecialPagerAdapter specialAdapter;
	LinearLayout specialPagerContainer;
	LinearLayout specialContainer;
	/**
	 * Topic thumbnails as LinkInfo, cleared and rebuilt by NewsCallback on each headline response.
	 */
	List thumbList = new ArrayList();
	LinkInfo currentThumb;
	ViewPager specialPager;
	/**
	 * Stays -1 until readScreenSize runs from loadData.
	 */
	int screenWidth = -1;
	private int screenHeight = -1;
	/**
	 * Its children are the banner dots; BannerPageChangeListener picks the child at the selected
	 * page index.
	 */
	LinearLayout pointContainer;
	/**
	 * pointButton0 starts as the first dot and is then reassigned to whichever dot was highlighted
	 * last.
	 */
	Button pointButton0, pointButton1, pointButton2, pointButton3,
			pointButton4, pointButton5;

	// 真实头条新闻
	NewsBean currentNews;
	/**
	 * Headlines as NewsBean, cleared and refilled by NewsCallback.
	 */
	List newsList = new ArrayList();
	ListView newsListView;
	NewsAdapter newsAdapter;

	// 大学录像视频
	CollegeAdapter videoAdapter;
	/**
	 * One EventInfo per video, in the order CollegeAdapter shows them, so onItemClick can index it
	 * by row.
	 */
	List videoList = new ArrayList();
	EventInfo currentVideo;

	private int unusedFlag = 0;
	int unusedIndex;
	MyListView videoListView;
	LinearLayout classContainer;
	// 滚动视图
	ScrollView scrollView;

	// Tab
	LinearLayout titleContainer;
	ContactInfo currentCategory;
	List categoryList = new ArrayList();
	/**
	 * Null until HomeCategoryCallback sets it, which makes the first loadNews call take the
	 * topnews branch.
	 */
	String categoryId;
	HorizontalScrollView titleScroll;

	// 全部新闻
	CustomListView allNewsListView;
	NewsBean currentAllNews;
	/**
	 * page is the last page requested for the full news list; LoadMoreListener asks for page + 1.
	 */
	int page = 1, pageSize = 6;
	List allNewsList = new ArrayList();

	// 查看更多
	private EditText searchEdit;
	private TextView backText;
	private TextView docNewsMoreText, specialMoreText;
	/**
	 * Kept so the callbacks can look up views after onCreateView returns.
	 */
	View rootView;

	/**
	 * Picks the endpoint from catId. A non-empty value other than the literal string "null"
	 * requests a=news for that category; anything else requests a=topnews with adtype 1. For
	 * example, catId null or "null" gives topnews. page is sent as num.
	 */
	protected void loadNews(final String catId, int page, final int loadType) {
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		String url = ApiUrls.baseUrl;
		if (!TextUtils.isEmpty(catId) && !"null".equals(catId)) {
			params.put("m", "Home");
			params.put("c", "Index");
			params.put("a", "news");
			params.put("num", page);
			params.put("catid", catId);
		} else {
			params.put("m", "Home");
			params.put("c", "Index");
			params.put("a", "topnews");
			params.put("num", page);
			params.put("adtype", 1);
		}
		// loadType is passed to NewsListCallback unchanged. The first load uses
		// UserSession.LOAD_INIT and later pages use LOAD_MORE.
		DoitApplication.httpClient.get(url, params, new NewsListCallback(this, loadType));
	}

	public void loadData() {
		readScreenSize();

		// loadNews below reads categoryId as it stands now. HomeCategoryCallback assigns it only once
		// the categories are parsed.
		loadCategories();

		// Set before the first page request, so scrolling to the end can ask for more.
		allNewsListView.setOnLoadListener(new LoadMoreListener(this));

		loadNews(categoryId, page, UserSession.LOAD_INIT);
	}

	public void loadCategories() {
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		String url = ApiUrls.baseUrl;
		params.put("m", "Home");
		params.put("c", "Index");
		params.put("a", "category");

		DoitApplication.httpClient.get(url, params, new HomeCategoryCallback(this));
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root parameters are not applied against
		// container.
		rootView = inflater.inflate(R.layout.homepage, null);

		docNewsMoreText = (TextView) rootView
				.findViewById(R.id.text_doit_news_more);
		docNewsMoreText.setOnClickListener(this);

		specialMoreText = (TextView) rootView
				.findViewById(R.id.text_special_more);
		specialMoreText.setOnClickListener(this);

		specialContainer = (LinearLayout) rootView
				.findViewById(R.id.linear_special);
		classContainer = (LinearLayout) rootView.findViewById(R.id.linear_class);

		newsListView = (ListView) rootView.findViewById(R.id.listview_news);
		newsListView.setOnItemClickListener(this);
		newsListView.setFocusable(false);

		videoListView = (MyListView) rootView.findViewById(R.id.video_listview);
		videoListView.setOnItemClickListener(this);
		videoListView.setFocusable(false);

		specialPager = (ViewPager) rootView
				.findViewById(R.id.viewpager_special);
		specialPager.setFocusable(false);

		specialPagerContainer = (LinearLayout) rootView.findViewById(R.id.li_sp);

		scrollView = (ScrollView) rootView.findViewById(R.id.sc_home);

		// The dot row and its six buttons must be found before loadTopBanners, because
		// BannerCallback.onFinish toggles them.
		pointContainer = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_point);
		pointButton0 = (Button) rootView.findViewById(R.id.homepage_point_btn);
		pointButton1 = (Button) rootView.findViewById(R.id.homepage_point_btn1);
		pointButton2 = (Button) rootView.findViewById(R.id.homepage_point_btn2);
		pointButton3 = (Button) rootView.findViewById(R.id.homepage_point_btn3);
		pointButton4 = (Button) rootView.findViewById(R.id.homepage_point_btn4);
		pointButton5 = (Button) rootView.findViewById(R.id.homepage_point_btn5);

		allNewsListView = (CustomListView) rootView
				.findViewById(R.id.listview_allnews);
		allNewsListView.setOnItemClickListener(this);
		allNewsListView.setFocusable(false);

		titleContainer = (LinearLayout) rootView.findViewById(R.id.linear_title);

		backText = (TextView) rootView.findViewById(R.id.text_back);
		backText.setOnClickListener(this);

		searchEdit = (EditText) rootView.findViewById(R.id.edit_search);
		searchEdit.setOnClickListener(this);

		titleScroll = (HorizontalScrollView) rootView.findViewById(R.id.hs_title);

		// The three loads come last because their callbacks use the views found above. The
		// requests run in parallel, and their callbacks can arrive in any order.
		loadTopBanners();
		loadHeadlines();
		loadData();

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		host = getActivity();
	}

	@Override
	public void onResume() {
		// Starting the timer here covers returning to the fragment; the state guard keeps it to
		// one task.
		try {
			startBannerTimer();
		} catch (Exception e) {
		}
		super.onResume();
		// Page-view tracking pairs onPageStart here with onPageEnd in onPause under the same
		// label.
		com.baidu.mobstat.StatService.onPageStart(getActivity(), getString(R.string.homepage_news));
	}

	@Override
	public void onPause() {
		super.onPause();
		com.baidu.mobstat.StatService.onPageEnd(getActivity(), getString(R.string.homepage_news));
	}

	@Override
	public void onDestroyView() {
		try {
			// Null when the timer was never started, in which case there is no scheduler to shut
			// down either.
			if (scheduledTask != null) {
				// cancel(true) interrupts a rotation in progress. bannerTimerState stays 1, so
				// startBannerTimer will not schedule a task again afterwards.
				scheduledTask.cancel(true);
				scheduler.shutdown();
			}
		} catch (Exception e) {
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// Clicks from views with any other id do nothing.
		switch (v.getId()) {
		case R.id.edit_search:

			startActivity(new Intent(getActivity(), NewsSearchActivity.class));

			break;
		case R.id.text_doit_news_more:
			startActivity(new Intent(getActivity(), NewsListActivity.class));

			break;
		case R.id.text_special_more:
			startActivity(new Intent(getActivity(), SpecialListActivity.class));

			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Dispatches on the id of the list that was clicked; any exception while building the
			// intent is swallowed.
			switch (parent.getId()) {
			case R.id.listview_allnews:
				NewsBean allNews = (NewsBean) parent
						.getItemAtPosition(position);
				Intent allNewsIntent = new Intent(getActivity(), NewsDetailActivity.class);
				// Both news lists pass the content id and the whole NewsBean to
				// NewsDetailActivity.
				allNewsIntent.putExtra("newsid", allNews.getContentId());
				allNewsIntent.putExtra("bean", allNews);
				startActivity(allNewsIntent);
				break;
			case R.id.listview_news:
				NewsBean news = (NewsBean) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
				intent.putExtra("newsid", news.getContentId());
				intent.putExtra("bean", news);
				startActivity(intent);
				break;
			case R.id.video_listview:
				// Videos require a logged-in user; otherwise the login screen opens instead of the
				// detail.
				if(!UserSession.isLogin) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					Intent videoIntent = new Intent(getActivity(), ColDetailActivity.class);
					// videoList is read by the clicked position, so its order must match the
					// adapter's rows. NewsCallback stores the fields: videoId holds the JSON
					// "id" and title holds the JSON "title".
					videoIntent.putExtra("cid", ((EventInfo) videoList.get(position))
							.getId());
					videoIntent.putExtra("vid", ((EventInfo) videoList.get(position))
							.getVideoId());
					videoIntent.putExtra("title", ((EventInfo) videoList.get(position))
							.getTitle());
					startActivity(videoIntent);
				}
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Needs an attached activity, because it gets the WindowManager through getActivity().
	 */
	public void readScreenSize() {
		WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
	}

	/**
	 * Requests the a=topimg banners with adtype "1"; BannerCallback fills bannerList and binds the
	 * pager.
	 */
	public void loadTopBanners() {
		String url = ApiUrls.baseUrl;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		params.put("m", "Home");
		params.put("c", "Index");
		params.put("a", "topimg");
		params.put("adtype", "1");
		DoitApplication.httpClient.get(url, params, new BannerCallback(this));
	}

	/**
	 * One response carries headlines, topic thumbnails and videos, which NewsCallback splits into
	 * newsList, thumbList and videoList.
	 */
	public void loadHeadlines() {
		String url = ApiUrls.baseUrl;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		params.put("m", "Home");
		params.put("c", "index");
		params.put("a", "tonews");
		DoitApplication.httpClient.get(url, params, new NewsCallback(this));
	}

	/**
	 * bannerTimerState goes from 0 to 1 on the first call, so only one rotation task is scheduled even
	 * though onResume() and BannerCallback both call this. The first rotation comes after 8 s, then each
	 * later one 5 s after the previous one ends.
	 */
	final void startBannerTimer() {
		if (bannerTimerState == 0) {
			// A single worker thread runs the rotation, so two rotations never overlap.
			scheduler = Executors.newSingleThreadScheduledExecutor();
			bannerTimerState = 1;
			// The task runs on the scheduler's thread, not the main thread.
			scheduledTask = scheduler.scheduleWithFixedDelay(
					new BannerRotateThread(this), 8, 5, TimeUnit.SECONDS);
		}
	}
}
