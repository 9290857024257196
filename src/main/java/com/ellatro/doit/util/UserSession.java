package com.ellatro.doit.util;

/**
 * The signed-in user and the app's state in memory. WelcomeAnimationListener restores it from the
 * preferences at each start.
 */
public final class UserSession {

	// 列表加载方式: the families below are three values under several names
	public static final int LOAD_INIT = 0;
	public static final int LOAD_REFRESH = 1;
	public static final int LOAD_MORE = 2;
	public static final int initialLoadCode = LOAD_INIT, modeFirst = LOAD_INIT, loadFirst = LOAD_INIT,
			typeFirstLoad = LOAD_INIT, newsListType = LOAD_INIT;
	public static final int modeRefresh = LOAD_REFRESH, loadRefresh = LOAD_REFRESH, typeRefresh = LOAD_REFRESH,
			listType = LOAD_REFRESH, lastLoadType = LOAD_REFRESH, refreshType = LOAD_REFRESH, reloadCode = LOAD_REFRESH;
	public static final int modeLoadMore = LOAD_MORE, loadMore = LOAD_MORE, typeLoadMore = LOAD_MORE,
			moreListType = LOAD_MORE;

	public static boolean isLogin = false;
	public static String userId = "";
	public static String userName = "";
	public static String headImage = "";
	public static String email = "";
	public static String loginName = "";
	public static String phone = "";
	public static String serialNumber = null;
	public static boolean isGuide = false;
	public static String qqToken, weiboToken, weixinToken;
	public static int languageType = 1;
	public static String categoryUrl = "";
	public static String eventType = "";
	public static String keyword = "";
	public static String uploadedHeadImage;

	private UserSession() {}
}
