/*
 * Tests the news screens: category lists with paging, search with history, the article page with
 * likes, favourites and comments, the comment list, topics, and the web pages for video, About and
 * topics. Requests go to BackendServer, which logs them by route and can fail the next call to a
 * route. The tests assert on both the screen and the parameters that were sent. Login state lives
 * in the static UserSession fields, set by login or directly. nextStarted reads the
 * application-wide queue of started activities, so each call consumes one start, whichever
 * activity made it.
 */
package com.ellatro.doit;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The news jobs: lists, search, reading, likes, favourites, comments and topics. */
public class NewsJobsTest extends DoitTestBase {

	/**
	 * All three session fields are set. The user name is what a freshly posted comment row shows.
	 */
	static void login(String id) {
		UserSession.isLogin = true;
		UserSession.userId = id;
		UserSession.userName = "zhangsan";
	}

	/** Opens an article as the lists do (extra newsid) and waits for the page to fill. */
	static NewsDetailActivity openNews(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newsid", id);
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		// A non-empty title is the sign that the article answer has been applied. The broadcast
		// test clears the title to reuse this same signal.
		waitFor(() -> detail.titleView.getText().length() > 0);
		return detail;
	}

	static String nextStarted() {
		// Returns null when nothing has been started. Otherwise the greedy pattern strips
		// everything up to the last dot, so com.ellatro.doit.LoginActivity and .LoginActivity both
		// become LoginActivity.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : next.getComponent().getShortClassName().replaceFirst(".*\\.", "");
	}

	static int background(View view) {
		// Gives the drawable resource the background was created from, which is how the tests tell
		// the normal icon from the pressed one.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Returns the recorded requests for the route in the order they were sent. An empty list means
	 * none were sent.
	 */
	static List<Map<String, String>> sent(String route) {
		return BackendServer.requests(route);
	}

	@Test
	public void newsListPagesSwitchesCategoryAndOpensAnArticle() {
		NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
		// The first load yields three category tabs and six items on page 1.
		waitFor(() -> list.titleBar.getChildCount() == 3 && list.newsList.size() == 6);
		assertEquals("推荐", text(list.titleBar.getChildAt(0), R.id.text_news_title));
		// a load-more that fails keeps the page: the next one asks for page 2 again
		BackendServer.failNext("home/index/topnews");
		loadMoreUntil(list.listView, "home/index/topnews", 3);
		assertEquals("2", sent("home/index/topnews").get(1).get("num"));
		assertEquals("2", sent("home/index/topnews").get(2).get("num"));
		waitFor(() -> list.newsList.size() == 8);

		// the tapped tab is underlined and loads its category from the first page
		list.titleBar.getChildAt(2).performClick();
		// The new category starts again at page 1 with catid 2, and its 4 items replace the
		// previous 8 instead of being appended.
		waitFor(() -> sent("home/index/news").size() == 1 && list.newsList.size() == 4);
		assertEquals("2", sent("home/index/news").get(0).get("catid"));
		assertEquals("1", sent("home/index/news").get(0).get("num"));
		assertEquals(View.VISIBLE, list.titleBar.getChildAt(2).findViewById(R.id.text_news_title_line).getVisibility());
		assertEquals(View.INVISIBLE, list.titleBar.getChildAt(0).findViewById(R.id.text_news_title_line).getVisibility());

		list.listView.performItemClick(null, 1, 1);
		// The item at position 1 of the new category opens article 107.
		assertEquals("107", shadowOf(list).getNextStartedActivity().getStringExtra("newsid"));
	}

	@Test
	public void searchShowsResultsWithTheirImagesAndKeepsHistory() {
		NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
		waitFor(() -> search.hotGrid.getAdapter() != null && search.hotGrid.getAdapter().getCount() == 3);
		settle(); // the opening search's answer, before the next search
		// The opening search sent an empty keyword.
		assertEquals("", sent("home/index/search").get(0).get("keyword"));
		search.hotGrid.performItemClick(null, 0, 0);
		// A hot keyword is copied into the input, and the cancel label switches to search. With
		// blank input it shows cancel instead, as the empty-search test checks.
		assertEquals("云计算", search.searchInput.getText().toString());
		assertEquals("搜索", search.cancelText.getText().toString());
		search.searchInput.setText("云原生");
		// Tapping the label runs the search, and the keyword becomes the first history entry.
		search.cancelText.performClick();
		waitFor(() -> search.results.size() == 1);
		assertEquals(View.VISIBLE, search.resultList.getVisibility());
		assertEquals("云原生", AppUtils.getMapListPref(search, "search_history").get(0).get("search_history_title"));

		// the row shows the summary's image as a 24 px placeholder, then the loaded 64 px picture
		waitFor(() -> search.resultList.getChildCount() == 3);
		// With a single result, the list has three children, and the result row is child 1.
		View row = search.resultList.getChildAt(1);
		assertEquals("云原生应用开发指南", text(row, R.id.text_news_serach_title));
		TextView summary = row.findViewById(R.id.text_news_search_content);
		waitFor(() -> {
			// The wait ends only when the summary holds exactly one ImageSpan and its bitmap is 64
			// pixels wide.
			ImageSpan[] images = ((Spanned) summary.getText()).getSpans(0, summary.length(), ImageSpan.class);
			return images.length == 1 && ((BitmapDrawable) images[0].getDrawable()).getBitmap().getWidth() == 64;
		});
		assertTrue(summary.getText().toString().contains("容器与微服务入门"));

		search.resultList.performItemClick(null, 1, 1);
		// Tapping the result at position 1 opens article 101.
		assertEquals("101", shadowOf(search).getNextStartedActivity().getStringExtra("newsid"));
	}

	@Test
	public void articleShowsBodyHotCommentsAndRelatedAndReloadsOnBroadcast() {
		login("1001");
		NewsDetailActivity detail = openNews("108");
		assertEquals("云计算市场持续增长", text(detail, R.id.text_newdetail_title));
		assertEquals("王编辑", text(detail, R.id.text_newsdetail_name));
		assertEquals("发布时间：2024-05-08 09:00", text(detail, R.id.text_newsdetail_time));
		assertEquals("13", text(detail, R.id.text_newsdetail_parise_count));
		assertEquals("3", text(detail, R.id.text_newsdetail_comment_count));
		// The article body reaches the WebView as data with a base URL, not as a loaded URL.
		assertTrue(shadowOf(detail.contentWebView).getLastLoadDataWithBaseURL().data.contains("云计算市场规模再创新高"));
		LinearLayout related = detail.findViewById(R.id.linear_news_about);
		// Two hot comments and three related articles are filled in on first load.
		assertEquals(2, detail.commentContainer.getChildCount());
		assertEquals("期待后续报道", text(detail.commentContainer.getChildAt(0), R.id.text_comment_content));
		assertEquals(3, related.getChildCount());

		// The title is cleared first so the wait below needs a reload. The second shownews request
		// proves the broadcast caused that reload. The comment and related counts stay at 2 and 3,
		// so both containers are rebuilt, not appended.
		detail.titleView.setText("");
		detail.sendBroadcast(new Intent("com.ellatro.doit.newsupdate"));
		waitFor(() -> detail.titleView.getText().length() > 0);
		assertEquals(2, sent("home/index/shownews").size());
		assertEquals(2, detail.commentContainer.getChildCount());
		assertEquals(3, related.getChildCount());

		related.getChildAt(0).performClick();
		// The first related row opens article 106.
		assertEquals("106", shadowOf(detail).getNextStartedActivity().getStringExtra("newsid"));
	}

	@Test
	public void likeAddsOneAndIsStored() {
		login("1001");
		NewsDetailActivity detail = openNews("108");
		assertEquals(R.drawable.newsdetail_parise_normal, background(detail.praiseIcon));
		detail.praiseIcon.performClick();
		// Liking sends the session user id and raises the shown count from 13 to 14.
		waitFor(() -> "14".equals(text(detail, R.id.text_newsdetail_parise_count)));
		assertEquals("点赞成功", lastToast());
		assertEquals(R.drawable.newsdetail_parise_pressed, background(detail.praiseIcon));
		assertEquals("1001", sent("home/user/zan").get(0).get("userid"));
		// the server now counts it: a fresh page shows it liked
		NewsDetailActivity again = openNews("108");
		assertEquals(1, again.praiseState);
		assertEquals("14", text(again, R.id.text_newsdetail_parise_count));
	}

	@Test
	public void favouriteTogglesAndReloads() {
		login("1001");
		NewsDetailActivity detail = openNews("108");
		assertEquals(R.drawable.newsdetail_collection_normal, background(detail.collectionIcon));
		detail.collectionIcon.performClick();
		// Each tap flips the favourite state, 0 to 1 and back to 0, with a matching toast. The
		// request sends the article id as zid.
		waitFor(() -> detail.favoriteState == 1);
		assertEquals("收藏成功", lastToast());
		assertEquals(R.drawable.newsdetail_collection_pressed, background(detail.collectionIcon));
		assertEquals("108", sent("home/index/favoritestatus").get(0).get("zid"));
		detail.collectionIcon.performClick();
		waitFor(() -> detail.favoriteState == 0);
		assertEquals("已取消收藏", lastToast());
	}

	/**
	 * Fills the comment dialog's input and taps its submit button.
	 */
	private static void submit(Dialog dialog, String text) {
		((EditText) dialog.findViewById(R.id.edit_comment_view)).setText(text);
		dialog.findViewById(R.id.text_comment_submit).performClick();
	}

	@Test
	public void commentOnArticleThenReadAndReplyInTheList() {
		login("1001");
		NewsDetailActivity detail = openNews("108");
		// The comment dialog does not exist until the comment box is first used.
		assertNull(detail.newsCommentDialog);
		detail.findViewById(R.id.edit_comment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A comment made only of spaces is refused and the dialog stays open. A real comment
		// closes it and adds a third row with a relative time and the session user name.
		submit(dialog, "   ");
		assertEquals("评论内容不能为空", lastToast());
		assertTrue(dialog.isShowing());
		submit(dialog, "好文章");
		assertFalse(dialog.isShowing());
		waitFor(() -> detail.commentContainer.getChildCount() == 3);
		assertEquals("评论成功", lastToast());
		View row = detail.commentContainer.getChildAt(2);
		assertEquals("刚刚", text(row, R.id.text_comment_time));
		assertEquals("zhangsan", text(row, R.id.text_comment_name));
		assertEquals("好文章", sent("home/user/commentpost").get(0).get("content"));

		// the comment icon opens the list: hot first, replies expanded
		detail.findViewById(R.id.img_newsdetail_comment).performClick();
		NCommentActivity list = startNext(NCommentActivity.class);
		// There are three groups: the two hot comments plus the new one. The first hot group has
		// one reply and is already expanded.
		waitFor(() -> list.adapter != null && list.adapter.getGroupCount() == 3);
		assertEquals("写得很好", list.adapter.getGroupData(0).getContent());
		assertEquals(1, list.adapter.getChildrenCount(0));
		assertTrue(list.expandList.isGroupExpanded(0));
		// The newest tab sends a second comment request with type newest and puts the new comment
		// first.
		list.findViewById(R.id.text_comment_newest).performClick();
		waitFor(() -> "好文章".equals(list.adapter.getGroupData(0).getContent()));
		assertEquals("newest", sent("home/index/comment").get(1).get("type"));

		// reply to the oldest comment from its row
		View group = list.adapter.getGroupView(2, true, null, list.expandList);
		group.findViewById(R.id.text_comment_recomment).performClick();
		submit(ShadowDialog.getLatestDialog(), "同意");
		waitFor(() -> "回复成功".equals(lastToast()));
		Map<String, String> reply = sent("home/user/reviewpost").get(0);
		assertEquals("108", reply.get("contentid"));
		assertEquals("1", reply.get("commentid"));
		list.findViewById(R.id.text_comment_hot).performClick();
		// Back on the hot tab, the first group now shows two replies.
		waitFor(() -> list.adapter.getChildrenCount(0) == 2);

		// seven more fill a page of ten; a load-more that fails keeps the page: the next asks for page 2 again
		for (int i = 1; i <= 7; i++) {
			list.findViewById(R.id.edit_comment_hot).performClick();
			submit(ShadowDialog.getLatestDialog(), "评论" + i);
		}
		waitFor(() -> sent("home/user/commentpost").size() == 8);
		list.findViewById(R.id.text_comment_hot).performClick();
		waitFor(() -> list.adapter.getGroupCount() == 10);
		int asked = sent("home/index/comment").size();
		BackendServer.failNext("home/index/comment");
		// This is the current request count plus two: the failed page-2 request and its retry. The
		// retry at index asked + 1 still asks for page 2.
		loadMoreUntil(list.expandList, "home/index/comment", asked + 2);
		assertEquals("2", sent("home/index/comment").get(asked + 1).get("num"));
	}

	@Test
	public void topicsOpenTheirPageAfterLogin() {
		SpecialListActivity topics = Robolectric.buildActivity(SpecialListActivity.class).setup().get();
		// The topics grid holds two items. Login happens only after it has loaded, so the tap
		// below is made as a logged-in user.
		waitFor(() -> topics.gridView.getAdapter() != null && topics.gridView.getAdapter().getCount() == 2);
		assertEquals("数字化转型专题", text(topics.gridView.getAdapter().getView(0, null, topics.gridView), R.id.text_special_name));
		login("1001");
		topics.gridView.performItemClick(null, 1, 1);
		Intent page = shadowOf(topics).getNextStartedActivity();
		assertEquals(AllNewsDetailActivity.class.getName(), page.getComponent().getClassName());
		// The topic page gets the item's URL and name as extras.
		assertTrue(page.getStringExtra("url").endsWith("/page/topic2.html"));
		assertEquals("人工智能专题", page.getStringExtra("title"));
	}

	@Test
	public void loggedOutUsersAreSentToLoginAndNothingIsSent() {
		// Logged out, opening an article starts nothing, and the share button is GONE.
		NewsDetailActivity detail = openNews("108");
		assertNull(nextStarted());
		assertEquals(View.GONE, detail.findViewById(R.id.ehui_search_right_Button).getVisibility());
		// Each of the four controls opens login. nextStarted consumes that start, so every pass
		// checks a fresh one.
		for (int id : new int[] {R.id.img_parise, R.id.img_collection, R.id.img_newsdetail_comment, R.id.edit_comment}) {
			detail.findViewById(id).performClick();
			assertEquals("LoginActivity", nextStarted());
		}
		// the comment box acts when it gains focus, not when it loses it
		View box = detail.findViewById(R.id.edit_comment);
		// The focus listener is called directly, first with false and then with true.
		box.getOnFocusChangeListener().onFocusChange(box, false);
		assertNull(nextStarted());
		box.getOnFocusChangeListener().onFocusChange(box, true);
		assertEquals("LoginActivity", nextStarted());
		SpecialListActivity topics = Robolectric.buildActivity(SpecialListActivity.class).setup().get();
		waitFor(() -> topics.gridView.getAdapter() != null && topics.gridView.getAdapter().getCount() == 2);
		// Topics also send a logged-out user to login.
		topics.gridView.performItemClick(null, 0, 0);
		assertEquals("LoginActivity", nextStarted());
		// None of the refused actions sent a request or created the comment dialog.
		assertTrue(sent("home/user/zan").isEmpty());
		assertTrue(sent("home/index/favoritestatus").isEmpty());
		assertNull(detail.newsCommentDialog);
	}

	@Test
	public void anArticleWithoutIdClosesAtOnce() {
		// Without a newsid extra, the page finishes during setup and never asks for the article.
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class).setup().get();
		assertTrue(detail.isFinishing());
		assertTrue(sent("home/index/shownews").isEmpty());
	}

	@Test
	public void refusedLikeAndCommentShowTheirTips() {
		// user 1002 already liked 108: only a toast, no request
		login("1002");
		NewsDetailActivity detail = openNews("108");
		// The refusal is a toast only, with no zan request.
		detail.praiseIcon.performClick();
		assertEquals("您已经赞过了", lastToast());
		assertTrue(sent("home/user/zan").isEmpty());
		// the list's post box has no login gate: the server refuses an anonymous comment
		UserSession.isLogin = false;
		UserSession.userId = "";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NCommentActivity.class).putExtra("newsid", "108");
		NCommentActivity list = Robolectric.buildActivity(NCommentActivity.class, intent).setup().get();
		list.findViewById(R.id.edit_comment_hot).performClick();
		// The post goes out with an empty user id, and the server's refusal shows the failure
		// toast.
		submit(ShadowDialog.getLatestDialog(), "匿名评论");
		waitFor(() -> "评论失败".equals(lastToast()));
	}

	@Test
	public void emptySearchSendsNothingAndANewSearchStartsAtPageOne() {
		NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
		// The opening search returns six results. A failed load-more and its retry both ask for
		// page 2, bringing the results to eight.
		waitFor(() -> search.results.size() == 6);
		// a load-more that fails keeps the page: the next one asks for page 2 again
		BackendServer.failNext("home/index/search");
		loadMoreUntil(search.resultList, "home/index/search", 3);
		assertEquals("2", sent("home/index/search").get(2).get("num"));
		waitFor(() -> search.results.size() == 8);
		search.searchInput.setText("  ");
		// With blank input, the label switches to cancel.
		assertEquals("取消", search.cancelText.getText().toString());
		// A blank search sends nothing (the count stays 3), hides the results, shows the sc view
		// and saves no history.
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(3, sent("home/index/search").size());
		assertEquals(View.GONE, search.resultList.getVisibility());
		assertEquals(View.VISIBLE, search.findViewById(R.id.sc).getVisibility());
		assertTrue(AppUtils.getMapListPref(search, "search_history").isEmpty());
		search.searchInput.setText("云");
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitFor(() -> search.results.size() == 2);
		// The new search for a single character asks for page 1 again, even though the previous
		// one had reached page 2.
		assertEquals("1", sent("home/index/search").get(3).get("num"));
	}

	private static String page(String name) {
		// The base URL returned by BackendServer.start has /index.php replaced with /page/ plus
		// the file name.
		return BackendServer.start().replace("/index.php", "/page/" + name);
	}

	/** Opens the banner's video page as the home banner does. */
	private static VideoOnlineActivity openVideoPage(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoOnlineActivity.class).putExtra("url", url)
				.putExtra("title", "峰会直播").putExtra("content", "峰会直播").putExtra("img", page("banner2.png"));
		return Robolectric.buildActivity(VideoOnlineActivity.class, intent).setup().get();
	}

	@Test
	public void webPagesKeepLinksInsideAndPlayVideoFullscreen() {
		VideoOnlineActivity video = openVideoPage(page("live.html"));
		WebView web = video.findViewById(R.id.wv_video_online);
		// The page loads the given URL with JavaScript on, no cache, and keep-screen-on set on the
		// window.
		assertEquals(page("live.html"), shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
		assertNotEquals(0, video.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// A link returns true and is loaded in the same WebView.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page("news108.html")));
		assertEquals(page("news108.html"), shadowOf(web).getLastLoadedUrl());
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		chrome.onProgressChanged(web, 100);
		assertEquals(View.GONE, video.progressBar.getVisibility());

		// one video at a time goes fullscreen, then back to portrait
		int[] hidden = {0};
		View player = new View(video);
		chrome.onShowCustomView(player, () -> hidden[0]++);
		// The player is wrapped in a FullscreenContainer attached to the decor view, and the
		// window gains FULLSCREEN.
		ViewGroup holder = (ViewGroup) player.getParent();
		assertTrue(holder instanceof FullscreenContainer);
		assertSame(video.getWindow().getDecorView(), holder.getParent());
		assertNotEquals(0, video.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A second video shown while one is already fullscreen has its callback invoked at once,
		// so hidden becomes 1 and the first video stays.
		chrome.onShowCustomView(new View(video), () -> hidden[0]++);
		assertEquals(1, hidden[0]);
		// Hiding removes the container, invokes the first callback (hidden is 2), clears
		// FULLSCREEN and returns to portrait.
		chrome.onHideCustomView();
		assertNull(holder.getParent());
		assertEquals(2, hidden[0]);
		assertEquals(0, video.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());

		video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(web).wasDestroyCalled());
		// finished another way (a share answer, the system), the page destroys its WebView as well
		ActivityController<VideoOnlineActivity> shared = Robolectric.buildActivity(VideoOnlineActivity.class, video.getIntent()).setup();
		WebView sharedWeb = shared.get().findViewById(R.id.wv_video_online);
		shared.get().finish();
		shared.pause().stop().destroy();
		assertTrue(shadowOf(sharedWeb).wasDestroyCalled());

		// Settings' About page: the same kind of page, without sharing
		Intent about = new Intent(RuntimeEnvironment.getApplication(), LoadUrlActivity.class).putExtra("title", "关于我们")
				.putExtra("url", page("about.html")).putExtra("about", "1");
		// The About page also keeps links inside and wraps a video in a FullscreenContainer.
		// Hiding it brings hidden to 3.
		LoadUrlActivity aboutPage = Robolectric.buildActivity(LoadUrlActivity.class, about).setup().get();
		WebView aboutWeb = aboutPage.findViewById(R.id.pic_detail_wv);
		assertEquals(page("about.html"), shadowOf(aboutWeb).getLastLoadedUrl());
		assertEquals(View.GONE, aboutPage.findViewById(R.id.event_share).getVisibility());
		assertTrue(shadowOf(aboutWeb).getWebViewClient().shouldOverrideUrlLoading(aboutWeb, page("news107.html")));
		View aboutPlayer = new View(aboutPage);
		shadowOf(aboutWeb).getWebChromeClient().onShowCustomView(aboutPlayer, () -> hidden[0]++);
		assertTrue(aboutPlayer.getParent() instanceof FullscreenContainer);
		shadowOf(aboutWeb).getWebChromeClient().onHideCustomView();
		assertEquals(3, hidden[0]);
	}

	@Test
	public void downloadLinksGoToTheSystemOnlyOverHttpOrHttps() {
		VideoOnlineActivity video = openVideoPage(page("live.html"));
		DownloadListener download = shadowOf((WebView) video.findViewById(R.id.wv_video_online)).getDownloadListener();
		// An https link starts a view intent for the URL, an ftp link starts nothing, and the
		// backend's http file URL is handed on as ACTION_VIEW.
		download.onDownloadStart("https://cdn.example/a.mp4", "", "", "video/mp4", 1);
		assertEquals("https://cdn.example/a.mp4", shadowOf(video).getNextStartedActivity().getDataString());
		download.onDownloadStart("ftp://cdn.example/a.ppt", "", "", "", 1);
		assertNull(shadowOf(video).getNextStartedActivity());
		String file = BackendServer.start().replace("/index.php", "/video/11.mp4");
		download.onDownloadStart(file, "", "", "video/mp4", 1);
		Intent view = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(file, view.getDataString());
		// the topic and event page hands them on the same way
		Intent topic = new Intent(RuntimeEnvironment.getApplication(), AllNewsDetailActivity.class).putExtra("url", page("topic1.html"))
				.putExtra("title", "数字化转型专题");
		ActivityController<AllNewsDetailActivity> page = Robolectric.buildActivity(AllNewsDetailActivity.class, topic).setup();
		AllNewsDetailActivity detail = page.get();
		WebView web = detail.findViewById(R.id.webview_detail);
		download = shadowOf(web).getDownloadListener();
		download.onDownloadStart("ftp://cdn.example/a.ppt", "", "", "", 1);
		assertNull(shadowOf(detail).getNextStartedActivity());
		download.onDownloadStart("https://cdn.example/a.mp4", "", "", "video/mp4", 1);
		assertEquals("https://cdn.example/a.mp4", shadowOf(detail).getNextStartedActivity().getDataString());
		download.onDownloadStart(file, "", "", "video/mp4", 1);
		assertEquals(file, shadowOf(detail).getNextStartedActivity().getDataString());
		// closed by the system, it destroys its WebView
		page.pause().stop().destroy();
		assertTrue(shadowOf(web).wasDestroyCalled());
	}

	@Test
	public void anEmptyUrlLeavesThePageBlankAndCertificateErrorsCancel() {
		VideoOnlineActivity video = openVideoPage("");
		WebView web = video.findViewById(R.id.wv_video_online);
		// An empty URL is never loaded.
		assertNull(shadowOf(web).getLastLoadedUrl());
		boolean[] cancelled = {false};
		// The handler records whether cancel was called. The client cancels even when the error
		// argument is null.
		shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
			@Override
			public void cancel() {
				cancelled[0] = true;
			}
		}, null);
		assertTrue(cancelled[0]);
		LoadUrlActivity blank = Robolectric.buildActivity(LoadUrlActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoadUrlActivity.class)).setup().get();
		// A LoadUrlActivity with no extras loads nothing.
		assertNull(shadowOf((WebView) blank.findViewById(R.id.pic_detail_wv)).getLastLoadedUrl());
	}
}
