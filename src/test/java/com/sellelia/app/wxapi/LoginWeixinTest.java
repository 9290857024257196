/*
 * Plays a WeChat sign-in end to end against the in-memory backend. signInAs marks WeChat as
 * installed, passes the code to WXAPIFactory.signInAs, taps the WeChat icon and starts the
 * WXEntryActivity that was launched. A bound unionid logs straight in and still holds after
 * restart(). An unknown one opens CompleteSelfInfoActivity with the unionid and open type 2. A
 * null code shows the cancel toast and finishes without a second token exchange.
 */
package com.sellelia.app.wxapi;

import android.os.Looper;

import com.sellelia.app.R;
import com.ellatro.doit.CompleteSelfInfoActivity;
import com.ellatro.doit.DoitActivity;
import com.ellatro.doit.DoitTestBase;
import com.ellatro.doit.LoginActivity;
import com.ellatro.doit.LoginThirdPartyTest;
import com.ellatro.doit.util.UserSession;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.BackendServer;

import static com.ellatro.doit.LoginJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J42 WeChat: the reply comes to WXEntryActivity, whose code is traded for the unionid, then the open-id login. */
public class LoginWeixinTest extends DoitTestBase {

	@After
	public void signOut() {
		// Sets the WeChat code back to null after each test, the same value the cancel case
		// passes.
		WXAPIFactory.signInAs(null);
	}

	/** Taps the WeChat icon and opens the WeChat reply as the system would. */
	static WXEntryActivity signInAs(String code) {
		LoginThirdPartyTest.install("com.tencent.mm");
		WXAPIFactory.signInAs(code);
		LoginActivity a = loginScreen();
		tap(a, R.id.img_loginby_weixin);
		// Runs the main looper so the work queued by the tap is done before startNext looks for
		// the started activity.
		shadowOf(Looper.getMainLooper()).idle();
		return startNext(WXEntryActivity.class);
	}

	@Test
	public void weixinSignInOfABoundUserLogsIn() {
		signInAs("WXCODE-1001");
		waitFor(() -> UserSession.isLogin);
		// The code reaches the token exchange unchanged, and its unionid, WX-UNION-1001, is then
		// sent as the openId with opentype 2.
		assertEquals("WXCODE-1001", BackendServer.requests("sns/oauth2/access_token").get(0).get("code"));
		Map<String, String> sent = BackendServer.requests("passport/user/openidlogin").get(0);
		assertEquals("WX-UNION-1001", sent.get("openId"));
		assertEquals("2", sent.get("opentype"));
		assertEquals(DoitActivity.class.getName(), next());
		// Checks that the login outlives restart() and carries the id and name of the bound
		// account.
		restart();
		assertTrue(UserSession.isLogin);
		assertEquals("1001", UserSession.userId);
		assertEquals("zhangsan", UserSession.userName);
	}

	@Test
	public void weixinSignInOfANewUserAsksToCompleteAndCancelStops() {
		signInAs("WXCODE-NEW");
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		CompleteSelfInfoActivity info = startNext(CompleteSelfInfoActivity.class);
		assertEquals("WX-UNION-NEW", info.getIntent().getStringExtra("accessToken"));
		assertEquals("2", info.getIntent().getStringExtra("tokentype"));
		// A null code stands for the user cancelling in WeChat.
		WXEntryActivity cancelled = signInAs(null);
		assertEquals("授权取消", lastToast());
		assertTrue(cancelled.isFinishing());
		// Still one exchange, because the cancelled reply never reaches the token endpoint.
		assertEquals(1, BackendServer.requests("sns/oauth2/access_token").size());
	}
}
