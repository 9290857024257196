/*
 * Main screen of the app: a content frame that swaps fragments for the bottom tabs, a sliding left
 * menu behind it, and a top bar whose title and buttons change per tab. onCreate wires the views,
 * puts a HomeFragment in the content frame and sets up the sliding menu. It then sends a series
 * request to the server and, when a network is available, an ad request; replies go to callback
 * objects built around this activity. The static currentTab drives both tab switching and back-key
 * handling, and the back key closes the screen only after two presses within two seconds.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellelia.app.R;
import com.ellatro.doit.home.CollegeFragment;
import com.ellatro.doit.home.EventListFragment;
import com.ellatro.doit.home.EventMenuFragment;
import com.ellatro.doit.home.HomeFragment;
import com.ellatro.doit.home.LeftMenuFragment;
import com.ellatro.doit.home.PersonalFragment;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.HttpUtil;
import com.ellatro.doit.util.UserSession;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class DoitActivity extends DoitBaseActivity implements View.OnClickListener, IWXAPIEventHandler{
	private SlidingMenu slidingMenu;
	private EventMenuFragment eventMenuFragment;
	private TextView backButton;// 返回按钮
	private TextView searchButton;// 搜索按钮
	private RelativeLayout tabLayout; // 底部的Tab标签布局
	/**
	 * Time of the last back press that showed the exit toast. Starting at 0 means the first press
	 * always shows it.
	 */
	private long lastBackPressTime = 0;
	private SlidingMenu.CanvasTransformer canvasTransformer;
    public LeftMenuFragment leftMenuFragment;
	public EmptyDoitShareListener shareListener = new EmptyDoitShareListener(this);
	private TextView titleView;
	String[] rightPopItems;
	private RelativeLayout topBarLayout;// 顶部栏布局
	/**
	 * Static, so every instance shares it and it outlives any one of them; onCreate resets it to
	 * 1. tab_buttom sets values 1 to 4, and onKeyDown also reacts to 6 and to anything above 4.
	 */
	public static int currentTab = 1; // 当前选中的底部标签
	private Fragment currentFragment;
	private int previousTab = -1;
	private int mode = 1;
	private String url = "";
	File cacheFile;
	private String lastUrl = "";
	private boolean loaded = false;
	
	/**
	 * 下载
	 * @param url
	 */
	final void downloadUrl(String url) {
    	// A malformed address is only printed, so no download starts and no callback is handed to
    	// HttpUtil.
    	try {
    	    HttpUtil.download(new URL(url), new DownloadCallback(this));
    	} catch (MalformedURLException e) {
    	    e.printStackTrace();
    	}
    }
	
	/**
	 * 请求广告
	 */
	private void requestAd() {

		// With no network the ad request is skipped, not retried later.
		if(AppUtils.isNetworkAvailable(this)){
			String url = ApiUrls.BASE_URL+"?m=Home&c=Ad&a=androidad";
			DoitApplication.httpClient.get(url, new AdConfigCallback(this));
		}
	}
	
	
	/**
	 * 读取系列
	 */
	private void loadSeries() {
		// 优先使用内存中的序列号
		String series = UserSession.serialNumber;
		// DoitApplication.initDeviceSerial fills both the memory copy and the serial_number
		// preference. The preference covers a process where the memory copy is unset, and if both
		// are missing a null series goes into the request.
		if (series == null) {
			// 从本地配置读取序列号
			series = AppUtils.getStringPref(getApplicationContext(), "serial_number");
		}
		
		String url = ApiUrls.BASE_URL;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		params.put("m", "Home");
		params.put("c", "Series");
		params.put("a", "index");
		params.put("type", "1");
		params.put("series", series);
		DoitApplication.httpClient.get(url, params, new DoitRequestCallback(this));
	}
	
	private void initCanvasTransformer(){
		canvasTransformer = new SlideMenuCanvasTransformer(this);
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		UserSession.isGuide = true;
		AppUtils.putBooleanPref(DoitActivity.this,"isGuide", true);
		DoitApplication.getInstance().addActivity(this);
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		backButton.setVisibility(View.GONE);
		
		titleView = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		
		
		searchButton = (TextView) findViewById(R.id.ehui_search_right_Button);
		
		
		backButton.setOnClickListener(this);
		
		searchButton.setOnClickListener(this);
		
		
		setTitleText(getResources().getString(R.string.homepage_title));
		
		tabLayout = (RelativeLayout) findViewById(R.id.tab_button);		
		rightPopItems = getResources().getStringArray(
				R.array.right_pop_item);
		topBarLayout = (RelativeLayout)findViewById(R.id.ehui_topbar_layout);
	}
	
	
	/**
	 * 初始化内容
	 */
	private void initContent(){
		// Only onCreate calls this, right after setting currentTab to 1, so in the code shown the
		// first branch is the one taken.
		if(currentTab == 1){
			new Thread(new LeftMenuFragmentPoster(this)).start();
		}else if(currentTab == 2){
			EventMenuFragment menuFragment = new EventMenuFragment();
			runOnUiThread(new LeftMenuInflater(this));
			getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.leftMenu, menuFragment,"event")
			.show(menuFragment).commit();
		}
	}
	
	/**
	 * 切换Fragment
	 * @param fragment 目标Fragment
	 */
	public void switchFragment(Fragment fragment, boolean flag) {
		currentFragment = fragment;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content_frame, fragment);
		transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}
	
	public void setTitleText(String text) {
		titleView.setText(text);
	}


	/**
	 * 初始化广告
	 */
	public void initAd() {
        requestAd();
	}
	
	/**
	 * 初始化左侧菜单
	 */
	public void initSlidingMenu() {
		new Thread(new LeftMenuFragmentLoader(this)).start();
		eventMenuFragment = new EventMenuFragment();
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(0);
		slidingMenu.setBehindWidthRes(R.dimen.left_menu_width);
		slidingMenu.setShadowWidth(0);
		slidingMenu.setTouchModeAbove(2);
		// Replaces the content frame with currentFragment, so that field must be non-null here;
		// onCreate sets it to a HomeFragment before calling this.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,  currentFragment).commit();
	}
	
	

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ehui_back_Button:// 返回按钮
			// toggle opens or closes the sliding left menu. initViews hides this button but leaves
			// this listener on it.
			toggle();
			break;
		case R.id.ehui_search_right_Button:// 新闻搜索按钮
			Intent intent = new Intent(this, NewsSearchActivity.class);
			startActivity(intent);
			break;
		default:
			// Any other view routed here makes the search button visible again.
			searchButton.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppUtils.setStatusBarColor(this, getResources().getColor(R.color.all_background));

		
		try
		{
			AppUtils.checkUpdate(this,AppUtils.getVersionCode(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		setBehindContentView(R.layout.left_menu_layout);
		setContentView(R.layout.activity_main);
		
		DoitApplication.getInstance().addActivity(this);
		
		// Reset because currentTab is static and may still hold the tab of an earlier instance;
		// initContent relies on it being 1.
		currentTab = 1;
		initViews();
		initContent();
		
		// Order matters: the fragment must exist before initSlidingMenu, which replaces the
		// content frame with currentFragment again.
		if (currentFragment == null) {
			currentFragment = new HomeFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment).commit();
		}
		
		initCanvasTransformer();
		
		initSlidingMenu();
		
		loadSeries();
		initAd();
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Tab 6, or any tab above 4, is treated as a sub-page. Back returns to the personal or
			// home page and consumes the key, and neither branch changes currentTab.
			if (currentTab == 6) {
				currentFragment = new PersonalFragment();
				switchFragment(currentFragment, false);
				return true;
			} else if (currentTab > 4) {
				currentFragment = new HomeFragment();
				switchFragment(currentFragment, false);
				return true;
			} else if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
			   if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			      Toast.makeText(this, getResources().getString(R.string.exit_alert), Toast.LENGTH_SHORT).show();
			      lastBackPressTime = System.currentTimeMillis();
			      return true;
			   } else { 
			      finish();
			      return true;
			   }
			}
		} 
		// Reached for other keys, and for back when the back stack has entries, leaving that
		// handling to the superclass.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
	}
	
	//点击底部的Tab标签切换到新界面
	public void tab_buttom(View view){
		// Clears the whole fragment back stack before any tab change, so each tab starts from its
		// root fragment.
		getSupportFragmentManager().popBackStack(null, android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
		switch (view.getId()) {
		// The digits in the button ids do not match tab numbers: btn2_event is tab 2
		// (CollegeFragment), btn4_personal tab 4, btn3_news tab 1 (HomeFragment) and btn1_hd tab 3
		// (EventListFragment). Each case does nothing when its tab is already current.
		case R.id.btn2_event:
			if(currentTab != 2){
				currentTab = 2;
				currentFragment = new CollegeFragment();
				switchFragment(currentFragment, true);
				setTitleText(getString(R.string.homepage_event1));
				searchButton.setVisibility(View.GONE);
				topBarLayout.setVisibility(View.VISIBLE);	
				backButton.setVisibility(View.GONE);
			}
			break;
		case R.id.btn4_personal:
			if(currentTab != 4){
				currentTab = 4;
				currentFragment = new PersonalFragment();
				switchFragment(currentFragment, true);
				setTitleText(getString(R.string.homepage_mine));
				searchButton.setVisibility(View.GONE);
				// Tabs 1 and 4 hide the whole top bar; tabs 2 and 3 show it.
				topBarLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.btn3_news:
			if(currentTab != 1){
				currentTab = 1;
				currentFragment = new HomeFragment();
				switchFragment(currentFragment, true);
				setTitleText(getString(R.string.homepage_news));
				backButton.setVisibility(View.GONE);
				topBarLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.btn1_hd:
			if(currentTab != 3){
				currentTab = 3;
				currentFragment = new EventListFragment();
				switchFragment(currentFragment, true);
				setTitleText(getString(R.string.homepage_fh));
				searchButton.setVisibility(View.GONE);
				topBarLayout.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
