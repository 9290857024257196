/*
 * Tests buying a course: the course screen opens PayActivity, which creates an order and pays
 * through Alipay or WeChat Pay. Afterwards the test checks toasts, whether the pay screen closes,
 * the pay requests recorded by BackendServer, and the purchase list read back with ask. Each test
 * starts logged in as user 1001 with WXPayEntryActivity.payResult reset to -1, so one test's pay
 * result cannot leak into the next. Pay apps count as present only after install registers their
 * package. A paid answer is switched on inside a test and reset after it.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.a.f.a.d;
import com.sellelia.app.R;
import com.sellelia.app.wxapi.WXPayEntryActivity;
import com.ellatro.doit.util.UserSession;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import backend.BackendServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J21 buy a course, J23 pay with Alipay or WeChat Pay. */
public class PayCourseTest extends DoitTestBase {

	@Before
	public void signIn() {
		UserSession.isLogin = true;
		UserSession.userId = "1001";
		WXPayEntryActivity.payResult = -1;
	}

	@After
	public void unpaid() {
		d.answerPaid(false);
		// Resets WeChat Pay to answer unpaid after each test.
		WXAPIFactory.answerPaid(false);
	}

	static void install(String pkg) {
		// Registers the package with Robolectric's package manager, which is what the pay screen's
		// "is the app installed" check sees.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** What the stand-in answers to a request the app does not make itself. */
	static String ask(String query) throws Exception {
		// Builds the URL from the doit.api.base system property plus the query, then reads the
		// whole answer as UTF-8.
		try (InputStream in = new URL(System.getProperty("doit.api.base") + "?" + query).openStream()) {
			return new String(in.readAllBytes(), UTF_8);
		}
	}

	/** The course screen as the class lists open it, once its buy label shows a price. */
	static ActivityController<ColDetailActivity> course(String cid, String vid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColDetailActivity.class)
				.putExtra("cid", cid).putExtra("vid", vid).putExtra("title", "课程");
		ActivityController<ColDetailActivity> c = Robolectric.buildActivity(ColDetailActivity.class, intent).setup();
		// The buy label only shows a price once the course has loaded, so waiting for ¥ waits for
		// that load.
		waitFor(() -> text(c.get(), R.id.text_buy).startsWith("¥"));
		return c;
	}

	/** The next started activity, created and resumed, with its controller. */
	static <T extends Activity> ActivityController<T> next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The activity is built from the started intent so it receives the same extras.
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Taps pay and lets the WeChat stand-in answer in WXPayEntryActivity. */
	static void payWithWeChat(PayActivity pay) {
		pay.findViewById(R.id.text_buy).performClick();
		// After the tap, the test waits for a queued start. The WeChat entry activity then handles
		// the answer and finishes itself.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertTrue(next(WXPayEntryActivity.class).get().isFinishing());
	}

	@Test
	public void buyCourseWithAlipay() throws Exception {
		LoginActivity login = LoginJobsTest.loginScreen();
		LoginJobsTest.signIn(login, "zhangsan@doit.example", "123456");
		waitFor(login::isFinishing);
		ActivityController<ColDetailActivity> c = course("1", "12");
		assertEquals("¥19.9", text(c.get(), R.id.text_buy));
		c.get().findViewById(R.id.text_buy).performClick();
		// Pausing the course screen here lets the later resume act as a return from the pay
		// screen.
		c.pause();
		PayActivity pay = next(PayActivity.class).get();
		// The order number is set once the order exists. The labels below are filled from that
		// order.
		waitFor(() -> pay.orderNo != null);
		assertEquals("激励与授权", text(pay, R.id.text_order_name));
		assertEquals("原价：19.90", text(pay, R.id.text_order_price));
		assertEquals("现价：19.90", text(pay, R.id.text_order_discount));
		assertEquals("¥19.90 立即支付", text(pay, R.id.text_buy));
		assertEquals("购买账号：138****0001", text(pay, R.id.text_buy_tip));

		install("com.eg.android.AlipayGphone");
		d.answerPaid(true);
		pay.findViewById(R.id.zhifubao).performClick();
		// Alipay is selected, then buy is tapped.
		pay.findViewById(R.id.text_buy).performClick();
		waitFor(pay::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		waitFor(() -> !BackendServer.requests("home/pay/user_pay_add_zfb").isEmpty());
		// The Alipay record sends the same order number the pay screen holds.
		assertEquals(pay.orderNo, BackendServer.requests("home/pay/user_pay_add_zfb").get(0).get("order"));

		// back on the course screen, the server's answer now marks it bought
		c.resume();
		waitFor(() -> text(c.get(), R.id.text_buy).equals("已购买"));
		assertFalse(c.get().findViewById(R.id.text_buy).isClickable());
		assertTrue(ask("m=Home&c=pay&a=user_pay&userid=1001").contains("\"vid\":\"12\""));
	}

	@Test
	public void onlyAPaidAnswerFromAnInstalledAppRecordsThePurchase() throws Exception {
		ColDetailActivity course = course("2", "22").get();
		course.findViewById(R.id.text_buy).performClick();
		ActivityController<PayActivity> c = next(PayActivity.class);
		PayActivity pay = c.get();
		waitFor(() -> pay.orderNo != null);
		View buy = pay.findViewById(R.id.text_buy);
		pay.findViewById(R.id.zhifubao).performClick();
		// Alipay is not installed yet, so only a toast appears. Once installed, an unpaid answer
		// shows the failure toast.
		buy.performClick();
		assertEquals("您还未安装支付宝客户端", ShadowToast.getTextOfLatestToast());
		install("com.eg.android.AlipayGphone");
		buy.performClick();
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

		pay.findViewById(R.id.weixin_pay).performClick();
		buy.performClick();
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
		install("com.tencent.mm");
		payWithWeChat(pay);
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		// A cancelled WeChat payment leaves the pay screen open across pause and resume, records
		// no Alipay purchase, and adds nothing to the purchase list.
		c.pause().resume();
		assertFalse(pay.isFinishing());
		assertTrue(BackendServer.requests("home/pay/user_pay_add_zfb").isEmpty());
		assertFalse(ask("m=Home&c=pay&a=user_pay&userid=1001").contains("\"vid\""));

		// paid: WeChat Pay tells the shop, and the pay screen closes on return
		WXAPIFactory.answerPaid(true);
		payWithWeChat(pay);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// After a paid answer, returning to the pay screen closes it.
		c.pause().resume();
		assertTrue(pay.isFinishing());
		// The second user_pay_post request carries this order, and the purchase list now contains
		// vid 22.
		assertEquals(pay.orderNo, BackendServer.requests("home/pay/user_pay_post").get(1).get("order"));
		assertTrue(ask("m=Home&c=pay&a=user_pay&userid=1001").contains("\"vid\":\"22\""));
	}
}
