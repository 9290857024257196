/*
 * Robolectric tests of the event detail activity: its web page, registration with the profile
 * fields, the collect toggle, the check-in QR dialog, and the case where no event URL can be
 * shown. Each test signs a user in through UserSession and waits until the profile and the collect
 * state have arrived. It then clicks buttons and checks texts, visibilities, toasts and the
 * parameters the backend recorded.
 */
package com.ellatro.doit;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.sellelia.app.R;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.UserSession;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J25, J12 (events), J26: the event detail page, its registration, collect and check-in code. */
public class EventDetailTest extends DoitTestBase {

	/**
	 * Replacing /index.php in the API base URL gives the event page prefix; open() appends the id
	 * and .html, so event 211 loads PAGE + "211.html".
	 */
	private static final String PAGE = ApiUrls.baseUrl.replace("/index.php", "/page/event");

	/** Signs in and opens an event with the extras EventListFragment puts (isJoin as "type"). */
	private static AllNewsDetailActivity open(String user, String eventId, String title, String isJoin) {
		UserSession.isLogin = true;
		UserSession.userId = user;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllNewsDetailActivity.class).putExtra("eventId", eventId)
				.putExtra("userId", user).putExtra("title", title).putExtra("url", PAGE + eventId + ".html").putExtra("type", isJoin)
				.putExtra("isShow", "yes");
		AllNewsDetailActivity detail = Robolectric.buildActivity(AllNewsDetailActivity.class, intent).setup().get();
		// the profile the registration sends and the collect state (its loading dialog closed) have come
		waitFor(() -> !detail.realName.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
		return detail;
	}

	private static String registerAndWait(AllNewsDetailActivity detail) {
		// Clearing toasts first means the wait sees the toast from this click, not an earlier one.
		ShadowToast.reset();
		detail.registerButton.performClick();
		waitFor(() -> lastToast() != null);
		return lastToast();
	}

	private static int icon(AllNewsDetailActivity detail) {
		// Index 0 of the compound drawables is the left one; its resource id tells the normal and
		// pressed icons apart.
		return shadowOf(detail.collectButton.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void registerForAnEvent() {
		AllNewsDetailActivity detail = open("1001", "211", "云原生大会", "No");
		assertEquals("云原生大会", text(detail, R.id.ehui_topbar_title_TextView));
		// The web view loads the url extra unchanged.
		assertEquals(PAGE + "211.html", shadowOf((WebView) detail.findViewById(R.id.webview_detail)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_detail_bottom).getVisibility());
		// The check-in button stays hidden until the user has registered.
		assertEquals(View.GONE, detail.rightButton.getVisibility());
		assertEquals("1001", BackendServer.requests("passport/user/info").get(0).get("passportId"));

		assertEquals("报名成功", registerAndWait(detail));
		assertEquals("已报名", detail.registerButton.getText().toString());
		assertFalse(detail.registerButton.isClickable());
		assertEquals(View.VISIBLE, detail.rightButton.getVisibility());
		Map<String, String> sent = BackendServer.requests("event/event/register").get(0);
		// All seven fields of the registration request, joined with spaces, so one assertion
		// checks the event, the user and the profile values that passport/user/info returned.
		assertEquals("211 1001 zhangsan 13800000001 zhangsan@doit.example 艾拉科技 工程师", sent.get("eventId") + " " + sent.get("doitId") + " "
				+ sent.get("realName") + " " + sent.get("mobileNum") + " " + sent.get("email") + " " + sent.get("companyName") + " " + sent.get("position"));
	}

	@Test
	public void registrationFailStatuses() {
		// 212 is full: -4
		AllNewsDetailActivity detail = open("1001", "212", "CIO 闭门会", "No");
		// Status -4 gives its own message, and the button keeps the 报名 label while the check-in
		// button stays hidden.
		assertEquals("报名已截止/名额已满", registerAndWait(detail));
		assertEquals("报名", detail.registerButton.getText().toString());
		assertEquals(View.GONE, detail.rightButton.getVisibility());
		// an event the server does not know: any other status
		detail = open("1001", "299", "", "No");
		assertEquals("报名失败", registerAndWait(detail));
		assertEquals(View.GONE, detail.rightButton.getVisibility());
	}

	@Test
	public void collectAnEvent() {
		AllNewsDetailActivity detail = open("1001", "211", "云原生大会", "No");
		assertEquals("收藏", detail.collectButton.getText().toString());
		assertEquals(R.drawable.newsdetail_collection_normal, icon(detail));
		detail.collectButton.performClick();
		// open() already waited for the collect state, so a count of two means the state was asked
		// for again after the click.
		waitFor(() -> BackendServer.requests("home/edu/mtcollectionto").size() == 2 && "已收藏".equals(detail.collectButton.getText().toString()));
		assertEquals("收藏成功", lastToast());
		assertEquals(R.drawable.newsdetail_collection_pressed, icon(detail));
		Map<String, String> sent = BackendServer.requests("home/edu/mtcollection").get(0);
		// The collect request sends the event id as hid, with the title, the user and the page
		// URL.
		assertEquals("211 云原生大会 1001 " + PAGE + "211.html", sent.get("hid") + " " + sent.get("title") + " " + sent.get("uid") + " " + sent.get("url"));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void checkInCodeOfARegisteredUser() throws Exception {
		// lisi is registered for 212: the list says isJoin "Yes"
		AllNewsDetailActivity detail = open("1002", "212", "CIO 闭门会", "Yes");
		assertEquals("已报名", detail.registerButton.getText().toString());
		assertEquals(View.VISIBLE, detail.rightButton.getVisibility());
		detail.rightButton.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.img_qrcode)).getDrawable()).getBitmap();
		// The QR bitmap is the screen width less 450 px: 1080 - 450 = 630.
		assertEquals(1080 - 450, qr.getWidth());
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// Reads the pixels back and decodes them with ZXing, checking that the code holds the
		// check-in text for user 1002.
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)));
		assertEquals("ECloud1002", new QRCodeReader().decode(image).getText());
		dialog.findViewById(R.id.text_qrcode_cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void noEventForAnEmptyOrErrorUrl() {
		// a topic as the home pager and the topic list open it: url and title only
		for (String url : new String[] { "", PAGE.replace("/page/", "/error/") }) {
			ShadowToast.reset();
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllNewsDetailActivity.class).putExtra("url", url).putExtra("title", "专题");
			AllNewsDetailActivity detail = Robolectric.buildActivity(AllNewsDetailActivity.class, intent).setup().get();
			assertEquals("暂无活动", lastToast());
			// Nothing is loaded into the WebView, and neither the bottom bar nor the check-in
			// button shows.
			assertNull(shadowOf((WebView) detail.findViewById(R.id.webview_detail)).getLastLoadedUrl());
			assertEquals(View.GONE, detail.findViewById(R.id.linear_detail_bottom).getVisibility());
			assertEquals(View.GONE, detail.rightButton.getVisibility());
		}
	}
}
