package com.ellatro.doit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sellelia.app.R;
import com.sellelia.app.wxapi.WXEntryActivity;
import com.ellatro.doit.util.UserSession;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J14 share to WeChat chat or Moments, QQ and Weibo. */
public class ShareTest extends DoitTestBase {

	@After
	public void noWeibo() {
		WeiboShareSDK.setWeiboInstalled(false);
	}

	private static <T extends Activity> ActivityController<T> open(Class<T> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Taps a target in the share dialog that the share button opened. */
	private static void tap(View shareButton, int target) {
		shareButton.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(target).performClick();
		assertFalse(dialog.isShowing());
	}

	private static Intent started() {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The screen the WeChat stand-in starts to answer, once the answer is posted. */
	private static WXEntryActivity wechatAnswers() {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return startNext(WXEntryActivity.class);
	}

	/** The Weibo stand-in answers by a new intent to the sending screen. */
	private static void weiboAnswers(ActivityController<?> c) {
		Intent answer = started();
		assertEquals(c.get().getClass().getName(), answer.getComponent().getClassName());
		c.newIntent(answer);
	}

	private static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void shareNewsToWeChatQqAndWeibo() {
		UserSession.isLogin = true;
		UserSession.userId = "1001";
		WeiboShareSDK.setWeiboInstalled(true);
		ActivityController<NewsDetailActivity> c = open(NewsDetailActivity.class, "newsid", "108");
		NewsDetailActivity news = c.get();
		waitFor(() -> "云计算市场持续增长".equals(news.newsTitle));
		View share = news.findViewById(R.id.ehui_search_right_Button);
		assertEquals(View.VISIBLE, share.getVisibility());

		tap(share, R.id.img_share_weixin);
		assertTrue(wechatAnswers().isFinishing());
		toast("分享成功");
		ShadowToast.reset();
		tap(share, R.id.img_share_qq);
		toast("分享成功");
		ShadowToast.reset();
		tap(share, R.id.img_share_weibo);
		weiboAnswers(c);
		toast("分享成功");
	}

	@Test
	public void videoAndWebSharesAreGatedAndReported() {
		// logged out: the video page asks for a login, news hides its share button
		String base = System.getProperty("doit.api.base").replace("/index.php", "");
		String[] banner = {"url", base + "/page/live.html", "title", "峰会直播", "content", "峰会直播", "img", base + "/img/banner2.png"};
		View share = open(VideoOnlineActivity.class, banner).get().findViewById(R.id.event_share);
		share.performClick();
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(View.GONE, open(NewsDetailActivity.class, "newsid", "108").get().findViewById(R.id.ehui_search_right_Button).getVisibility());
		// the About page (opened with about=1) shows no share button
		assertEquals(View.GONE, open(LoadUrlActivity.class, "url", base + "/page/about.html", "about", "1").get().findViewById(R.id.event_share).getVisibility());
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null); // the news comment box's login ask

		UserSession.isLogin = true;
		UserSession.userId = "1001";
		share = open(VideoOnlineActivity.class, banner).get().findViewById(R.id.event_share);
		tap(share, R.id.img_share_weibo);
		assertEquals("请下载安装新浪微博客户端", ShadowToast.getTextOfLatestToast());
		// no screen has made the app-wide WeChat API yet (a session restored at start)
		BaseActivity.wxApi = null;
		tap(share, R.id.img_share_friend);
		assertTrue(wechatAnswers().isFinishing());
		toast("分享成功");
		ShadowToast.reset();
		tap(share, R.id.img_share_qq);
		toast("分享成功");
		waitFor(() -> BackendServer.requests("event/share/report").size() == 3);
		for (Map<String, String> report : BackendServer.requests("event/share/report")) {
			assertEquals("54260", report.get("eventId"));
			assertEquals("6", report.get("type"));
		}
	}

	@Test
	public void courseSharesToWeibo() {
		UserSession.isLogin = true;
		UserSession.userId = "1001";
		WeiboShareSDK.setWeiboInstalled(true);
		ActivityController<ColDetailActivity> c = open(ColDetailActivity.class, "cid", "1", "vid", "11", "title", "领导力概论");
		waitFor(() -> "领导力基础".equals(c.get().title));
		// the share button is hidden on this screen; its dialog still works
		View share = c.get().findViewById(R.id.text_share);
		assertEquals(View.GONE, share.getVisibility());
		tap(share, R.id.img_share_weibo);
		weiboAnswers(c);
		toast("分享成功");
	}
}
