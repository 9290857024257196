/*
 * Robolectric tests of QQ, WeChat and Weibo sign-in from LoginActivity. Each test sets, through
 * the static signInAs calls, the identity that Tencent, SsoHandler or WXAPIFactory will report,
 * and for QQ it installs the QQ package. It then taps the icon and follows the flow. The identity
 * goes to the server's openidlogin; a bound identity leads to the main screen, and an unbound one
 * leads to CompleteSelfInfoActivity to sign up or to link an old account. signOutOfSdks runs
 * before and after every test so identities and QQ sessions do not leak between tests.
 */
package com.ellatro.doit;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.sellelia.app.R;
import com.ellatro.doit.util.UserSession;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import java.util.Map;

import backend.BackendServer;

import static com.ellatro.doit.LoginJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J42 QQ and Weibo sign-in, J43 third-party sign-up and linking an old account. */
public class LoginThirdPartyTest extends DoitTestBase {

	/** No identity on the sign-in SDK stand-ins and no QQ session left from another test. */
	@Before
	@After
	public void signOutOfSdks() {
		// Clears the identity set on each SDK class and ends any QQ session.
		resetSdks();
	}

	public static void resetSdks() {
		Tencent.signInAs(null, null, null);
		new Tencent().logout((Context) null);
		SsoHandler.signInAs(null, null, null);
		WXAPIFactory.signInAs(null);
	}

	/**
	 * Adds a package record to the shadow package manager so the app's installed-app check passes.
	 * Without it, the QQ icon only shows a toast.
	 */
	public static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Taps an SDK icon on a new login screen, waits for it to close, and closes it as the system would. */
	static void signInWith(int icon) {
		// Keeps the controller so the finished screen can be paused, stopped and destroyed before
		// the next screen is built.
		ActivityController<LoginActivity> ctl = Robolectric.buildActivity(LoginActivity.class).setup();
		tap(ctl.get(), icon);
		waitFor(ctl.get()::isFinishing);
		ctl.pause().stop().destroy();
	}

	@Test
	public void qqSignInOfANewUserCompletesASignUpThatBindsQq() {
		install("com.tencent.mobileqq");
		Tencent.signInAs("qq-openid-new", "QQ-TOKEN-NEW", "7200");
		signInWith(R.id.img_loginby_qq);
		Map<String, String> sent = BackendServer.requests("passport/user/openidlogin").get(0);
		// The openId field carries the QQ access token, not the openid, and opentype is "1" for
		// QQ.
		assertEquals("QQ-TOKEN-NEW", sent.get("openId"));
		assertEquals("1", sent.get("opentype"));
		CompleteSelfInfoActivity info = startNext(CompleteSelfInfoActivity.class);
		type(info, R.id.san_login_acount, "13900000009");
		type(info, R.id.san_login_username, "qqnew");
		type(info, R.id.san_login_password, "pw1234");
		type(info, R.id.san_login_confirm_password, "pw1234");
		tap(info, R.id.san_registe);
		waitFor(info::isFinishing);
		assertEquals("注册成功", lastToast());
		assertEquals(DoitActivity.class.getName(), next());
		restart();
		assertTrue(UserSession.isLogin);
		// The account created through QQ gets id 1003 and the typed user name.
		assertEquals("1003", UserSession.userId);
		assertEquals("qqnew", UserSession.userName);
		// QQ is now bound to the new account: the next QQ sign-in logs straight in
		UserSession.userId = "";
		signInWith(R.id.img_loginby_qq);
		assertEquals(DoitActivity.class.getName(), next());
		assertEquals("1003", UserSession.userId);
		// a reply listing the QQ token before others still keeps it
		Tencent.signInAs("qq-openid-1001", "QQ-OPENID-1001", "7200");
		signInWith(R.id.img_loginby_qq);
		assertEquals(DoitActivity.class.getName(), next());
		assertEquals("QQ-OPENID-1001", UserSession.qqToken);
	}

	@Test
	public void weiboSignInOfAnUnboundUserLinksAnOldAccountThenLogsIn() {
		SsoHandler.signInAs("wb-uid", "WB-TOKEN-9", "7200");
		signInWith(R.id.img_loginby_weibo);
		CompleteSelfInfoActivity info = startNext(CompleteSelfInfoActivity.class);
		// A Weibo sign-in passes tokentype "3" on to the completion screen.
		assertEquals("3", info.getIntent().getStringExtra("tokentype"));
		tap(info, R.id.relate_old_acount);
		RelateOldAcountActivity relate = startNext(RelateOldAcountActivity.class);
		type(relate, R.id.san_login_acount, "lisi@doit.example");
		type(relate, R.id.san_login_password, "abc123");
		tap(relate, R.id.san_relate);
		waitFor(relate::isFinishing);
		assertEquals("关联成功", lastToast());
		// Linking returns to LoginActivity, not the main screen. After that, Weibo sign-in logs
		// straight in as account 1002.
		assertEquals(LoginActivity.class.getName(), next());
		signInWith(R.id.img_loginby_weibo);
		assertEquals(DoitActivity.class.getName(), next());
		restart();
		assertTrue(UserSession.isLogin);
		assertEquals("1002", UserSession.userId);
		assertEquals("lisi", UserSession.userName);
	}

	@Test
	public void missingAppsAndCancelledSignInsStopBeforeTheServer() {
		LoginActivity a = loginScreen();
		// Without QQ or WeChat installed, a tap gives only a toast. Weibo with no identity set
		// reports that authorisation was cancelled.
		tap(a, R.id.img_loginby_qq);
		assertEquals("您还未安装QQ客户端", lastToast());
		tap(a, R.id.img_loginby_weixin);
		assertEquals("您还未安装微信客户端", lastToast());
		tap(a, R.id.img_loginby_weibo);
		waitFor(() -> "取消授权".equals(lastToast()));
		install("com.tencent.mobileqq");
		// With QQ installed but no identity set, no request is sent and the screen stays open.
		tap(a, R.id.img_loginby_qq);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(BackendServer.requests("passport/user/openidlogin").isEmpty());
		assertFalse(a.isFinishing());
	}

	@Test
	public void linkingNeedsAccountPasswordAndTokenAndReportsAWrongPassword() {
		// Without the token extras, the link button starts nothing.
		CompleteSelfInfoActivity bare = Robolectric.buildActivity(CompleteSelfInfoActivity.class).setup().get();
		tap(bare, R.id.relate_old_acount);
		assertNull(next());
		android.content.Intent i = new android.content.Intent(RuntimeEnvironment.getApplication(), RelateOldAcountActivity.class)
				.putExtra("accessToken", "WB-TOKEN-9").putExtra("tokentype", "3");
		RelateOldAcountActivity a = Robolectric.buildActivity(RelateOldAcountActivity.class, i).setup().get();
		// The link form checks the account, then the password, before asking the server. A wrong
		// password keeps the screen open and the user signed out.
		tap(a, R.id.san_relate);
		assertEquals("请输入账号", lastToast());
		type(a, R.id.san_login_acount, "lisi@doit.example");
		tap(a, R.id.san_relate);
		assertEquals("请输入密码", lastToast());
		type(a, R.id.san_login_password, "wrong");
		tap(a, R.id.san_relate);
		waitFor(() -> "账号或密码错误".equals(lastToast()));
		assertFalse(a.isFinishing());
		assertFalse(UserSession.isLogin);
	}
}
