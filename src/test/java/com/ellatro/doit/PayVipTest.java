/*
 * Drives the VIP screen through two purchases against the requests recorded by BackendServer. A
 * user is signed in through static UserSession fields, MyVipActivity is opened, and the two offers
 * its list adapter renders are checked. The yearly offer is then bought through PayActivity's
 * WeChat button and the monthly one through its buy button. After each payment the test reads the
 * recorded order body and resumes the VIP screen so it shows the new expiry. The static paid
 * switches turned on during the test are turned off again in an @After method.
 */
package com.ellatro.doit;

import android.view.View;

import com.a.f.a.d;
import com.sellelia.app.R;
import com.sellelia.app.wxapi.WXPayEntryActivity;
import com.ellatro.doit.util.UserSession;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J22 become a VIP, paid with WeChat Pay and then Alipay (J23). */
public class PayVipTest extends DoitTestBase {

	/**
	 * Runs after every test, pass or fail; both switches are set through static calls, so without
	 * this a paid answer would stay on for later tests in the same run.
	 */
	@After
	public void unpaid() {
		d.answerPaid(false);
		WXAPIFactory.answerPaid(false);
	}

	/**
	 * Asks the adapter for a row view directly, with a null convertView, so the check does not
	 * depend on which rows the ListView has laid out; row 0 is the yearly offer and row 1 the
	 * monthly one.
	 */
	private static View offer(MyVipActivity vip, int row) {
		return vip.vipList.getAdapter().getView(row, null, vip.vipList);
	}

	@Test
	public void becomeVipWithWeChatThenExtendWithAlipay() {
		UserSession.isLogin = true;
		UserSession.userId = "1001";
		WXPayEntryActivity.payResult = -1;
		ActivityController<MyVipActivity> c = Robolectric.buildActivity(MyVipActivity.class).setup();
		MyVipActivity vip = c.get();
		// The adapter and the user name both arrive from the backend asynchronously, so the test
		// waits for both before reading anything that depends on them.
		waitFor(() -> vip.vipList.getAdapter() != null && text(vip, R.id.text_vip_name).equals("zhangsan"));
		assertEquals("您还不是会员", text(vip, R.id.text_vip_time));
		// Two offers: row 0 lists 198 cut to 168 and shows the text_vip_yh badge, while row 1
		// costs 30 and hides it.
		assertEquals(2, vip.vipList.getAdapter().getCount());
		assertEquals("¥198", text(offer(vip, 0), R.id.text_vip_price));
		assertEquals("¥168", text(offer(vip, 0), R.id.text_vip_discount));
		assertEquals(View.VISIBLE, offer(vip, 0).findViewById(R.id.text_vip_yh).getVisibility());
		assertEquals("¥30", text(offer(vip, 1), R.id.text_vip_discount));
		assertEquals(View.GONE, offer(vip, 1).findViewById(R.id.text_vip_yh).getVisibility());

		// the yearly offer with WeChat Pay
		offer(vip, 0).findViewById(R.id.text_vip_open).performClick();
		ActivityController<PayActivity> pc = PayCourseTest.next(PayActivity.class);
		assertEquals("年度会员", text(pc.get(), R.id.text_order_name));
		assertEquals("原价：198", text(pc.get(), R.id.text_order_price));
		assertEquals("现价：168", text(pc.get(), R.id.text_order_discount));
		// Marks the WeChat package installed and turns the paid answer on before the tap, so the
		// pay path sees an installed client and a paid result.
		PayCourseTest.install("com.tencent.mm");
		WXAPIFactory.answerPaid(true);
		pc.get().findViewById(R.id.weixin_pay).performClick();
		PayCourseTest.payWithWeChat(pc.get());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// The screen only finishes after a pause and resume cycle following the payment, as the
		// next assertion checks.
		pc.pause().resume();
		assertTrue(pc.get().isFinishing());
		// The order sent for the yearly offer carries the discounted 168, not the list price 198.
		assertTrue(BackendServer.requests("home/pay/user_pay_post").get(0).get("body").contains("\"totalPrice\":\"168\""));
		// Resuming the VIP screen makes it show the membership again; the expected text is today
		// plus 12 months followed by the expiry suffix.
		c.pause().resume();
		String year = LocalDate.now().plusMonths(12) + " 到期";
		waitFor(() -> text(vip, R.id.text_vip_time).equals(year));
		assertEquals(R.drawable.vip_golden, shadowOf(vip.findViewById(R.id.text_vip_icon).getBackground()).getCreatedFromResId());

		// the monthly offer with Alipay adds a month: the order goes to the order service
		offer(vip, 1).findViewById(R.id.text_vip_open).performClick();
		PayActivity pay = PayCourseTest.next(PayActivity.class).get();
		// A freshly started PayActivity for the monthly offer must still be open before its buy
		// button is tapped.
		assertFalse(pay.isFinishing());
		PayCourseTest.install("com.eg.android.AlipayGphone");
		d.answerPaid(true);
		pay.findViewById(R.id.text_buy).performClick();
		waitFor(pay::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// The order request is waited for on its own, since it may not be recorded yet when the
		// pay screen finishes.
		waitFor(() -> !BackendServer.requests("passport/order/create").isEmpty());
		assertTrue(BackendServer.requests("passport/order/create").get(0).get("body").contains("\"totalPrice\":\"30\""));
		c.pause().resume();
		// The month is added on top of the existing expiry rather than counted from today: 12
		// months plus 1.
		String more = LocalDate.now().plusMonths(12).plusMonths(1) + " 到期";
		waitFor(() -> text(vip, R.id.text_vip_time).equals(more));
	}
}
