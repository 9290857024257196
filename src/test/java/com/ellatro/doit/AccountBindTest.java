/*
 * Robolectric tests that sign a user in through the static UserSession, drive the account binding
 * screen by taps, and check its labels, toasts and the parameters the backend recorded for each
 * route. The installed packages and third-party sign-ins are set for each test through helpers.
 * Backend replies come on other threads, so the checks poll the main looper with waitFor.
 */
package com.ellatro.doit;

import android.os.Looper;
import android.view.View;

import com.sellelia.app.R;
import com.ellatro.doit.util.UserSession;
import com.sellelia.app.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import backend.BackendServer;

import static com.ellatro.doit.LoginJobsTest.*;
import static com.ellatro.doit.LoginThirdPartyTest.install;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J43 binding accounts in settings (AccountBingActivity). */
public class AccountBindTest extends DoitTestBase {

	/**
	 * Both annotations apply, so the SDK sign-in state is cleared at the start and at the end of
	 * every test.
	 */
	@Before
	@After
	public void signOutOfSdks() {
		LoginThirdPartyTest.resetSdks();
	}

	/**
	 * Writes the static session fields directly; the base class clears them again before the next
	 * test.
	 */
	static void signedInAs(String id, String name) {
		UserSession.isLogin = true;
		UserSession.userId = id;
		UserSession.userName = name;
	}

	@Test
	public void qqIsBoundFromSettingsAndItsRowGreysOut() {
		signedInAs("1002", "lisi");
		install("com.tencent.mobileqq");
		Tencent.signInAs("qq-openid-lisi", "QQ-TOKEN-1002", "7200");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.re_account).getVisibility());
		tap(settings, R.id.re_account);
		AccountBingActivity a = startNext(AccountBingActivity.class);
		// The screen asks for the bind state once when it starts; the label checks wait until that
		// request is in.
		waitFor(() -> BackendServer.requests("passport/user/bindstate").size() == 1);
		assertEquals("未绑定", text(a, R.id.text_unbind_qq));
		tap(a, R.id.re_account_bing_qq);
		waitFor(() -> "已绑定".equals(text(a, R.id.text_unbind_qq)));
		assertEquals("绑定成功", lastToast());
		assertFalse(a.findViewById(R.id.re_account_bing_qq).isClickable());
		assertEquals("未绑定", text(a, R.id.text_unbind_weixin));
		// The first bind request sends the token given to signInAs as openId, opentype 1 for this
		// row, and the signed-in id and name.
		Map<String, String> sent = BackendServer.requests("passport/user/bind").get(0);
		assertEquals("QQ-TOKEN-1002", sent.get("openId"));
		assertEquals("1", sent.get("opentype"));
		assertEquals("1002", sent.get("passportId"));
		assertEquals("lisi", sent.get("nickname"));
	}

	@Test
	public void weixinBindsThroughTheWeChatReplyAndAnotherUsersAccountIsRefused() {
		signedInAs("1002", "lisi");
		install("com.tencent.mm");
		ActivityController<AccountBingActivity> ctl = Robolectric.buildActivity(AccountBingActivity.class).setup();
		WXAPIFactory.signInAs("WXCODE-1001");
		tap(ctl.get(), R.id.re_account_bing_weixin);
		// Idling the looper lets the work started by the tap run, so the reply activity's start is
		// recorded before startNext reads it.
		shadowOf(Looper.getMainLooper()).idle();
		startNext(WXEntryActivity.class);
		// The first code is refused as bound to another user, so a second attempt with a new code
		// is needed before the bind succeeds.
		waitFor(() -> "该账号已绑定其他用户".equals(lastToast()));
		WXAPIFactory.signInAs("WXCODE-NEW");
		tap(ctl.get(), R.id.re_account_bing_weixin);
		shadowOf(Looper.getMainLooper()).idle();
		startNext(WXEntryActivity.class);
		waitFor(() -> "绑定成功".equals(lastToast()));
		// Index 1 is the second bind request; this row sends opentype 2, where the other row sent
		// 1.
		assertEquals("2", BackendServer.requests("passport/user/bind").get(1).get("opentype"));
		// back on the binding screen, the state reloads
		ctl.pause().resume();
		waitFor(() -> "已绑定".equals(text(ctl.get(), R.id.text_unbind_weixin)));
		assertEquals("未绑定", text(ctl.get(), R.id.text_unbind_qq));
	}

	@Test
	public void boundRowsShowGreyAndQqNeedsItsApp() {
		// For user 1001 the server reports two rows as bound, and no client app is installed, so
		// the taps show a toast instead of binding.
		signedInAs("1001", "zhangsan");
		AccountBingActivity a = Robolectric.buildActivity(AccountBingActivity.class).setup().get();
		waitFor(() -> "已绑定".equals(text(a, R.id.text_unbind_weixin)));
		assertEquals("已绑定", text(a, R.id.text_unbind_qq));
		assertEquals("未绑定", text(a, R.id.text_unbind_weibo));
		tap(a, R.id.re_account_bing_weixin);
		assertEquals("您还未安装微信客户端", lastToast());
		tap(a, R.id.re_account_bing_qq);
		assertEquals("您还未安装QQ客户端", lastToast());
	}
}
