/*
 * Tests the profile, feedback and settings screens by filling their fields, tapping their buttons,
 * and checking the toasts and the requests that BackendServer recorded for each route. Every
 * screen is opened through open, which sets the static UserSession fields before the activity is
 * built, so each screen is created with the intended login state. The profile and feedback screens
 * share one submit button, which save taps. The settings test relies on the order of its steps:
 * files and prefs are seeded first, and logout comes last because it finishes the earlier profile
 * screen.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellelia.app.R;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MineSettingsTest extends DoitTestBase {

	/**
	 * Sets the session before building the activity, so the screen's creation sees it. A null user
	 * means logged out with an empty id. The setup call takes the activity through create, start
	 * and resume.
	 */
	private static <T extends Activity> T open(Class<T> type, String user) {
		UserSession.isLogin = user != null;
		UserSession.userId = user == null ? "" : user;
		return Robolectric.buildActivity(type).setup().get();
	}

	/**
	 * Replaces the whole text of the field with the given id. The cast throws if that view is not
	 * an EditText.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * On both the profile and the feedback screen, the title bar's right button is the submit
	 * action.
	 */
	private static void save(Activity screen) {
		screen.findViewById(R.id.ehui_search_right_Button).performClick();
	}

	@Test
	public void profileLoadsAndSavesTheEditedFields() {
		PersonalActivity screen = open(PersonalActivity.class, "1001");
		// The profile fills in after the page opens, so the test waits for the name before it
		// checks the other loaded fields.
		waitFor(() -> "zhangsan".equals(text(screen, R.id.edit_personal_name)));
		assertEquals("zhangsan@doit.example", text(screen, R.id.edit_personal_email));
		assertEquals("艾拉科技", text(screen, R.id.edit_personal_company));
		// The name has spaces on both sides. The trimmed value expected in the request shows the
		// screen trims before sending.
		type(screen, R.id.edit_personal_name, " 张三 ");
		type(screen, R.id.edit_personal_position, "架构师");
		save(screen);
		// A successful save finishes the screen, so the toast and request checks only run once the
		// save has completed.
		waitFor(screen::isFinishing);
		assertEquals("修改成功", lastToast());
		Map<String, String> sent = BackendServer.requests("passport/user/update").get(0);
		assertEquals("张三", sent.get("username"));
		assertEquals("架构师", sent.get("position"));
		assertEquals("1001", sent.get("passportId"));
	}

	@Test
	public void profileChecksEachFieldInOrderAndShowsAServerFailure() {
		PersonalActivity screen = open(PersonalActivity.class, "1001");
		waitFor(() -> "工程师".equals(text(screen, R.id.edit_personal_position)));
		// Each row holds name, company and position. Row i leaves field i empty and fills the
		// fields before it, so toast i names the first missing field. Row 0 has everything empty
		// and gets only the name toast, which shows that name is checked first. In row 1 the
		// company is a single space, so a blank value counts as missing.
		String[][] cases = {{"", "", ""}, {"张三", " ", ""}, {"张三", "艾拉", ""}};
		String[] toasts = {"请输入姓名", "请输入公司名称", "请输入职位"};
		for (int i = 0; i < 3; i++) {
			type(screen, R.id.edit_personal_name, cases[i][0]);
			type(screen, R.id.edit_personal_company, cases[i][1]);
			type(screen, R.id.edit_personal_position, cases[i][2]);
			save(screen);
			assertEquals(toasts[i], lastToast());
		}
		// None of the three rejected saves reached the server.
		assertTrue(BackendServer.requests("passport/user/update").isEmpty());
		// the account is gone on the server: the save fails and the screen stays
		UserSession.userId = "9999";
		// Position was the only field still empty after the last case, so validation now passes
		// and the request is made.
		type(screen, R.id.edit_personal_position, "架构师");
		save(screen);
		waitFor(() -> "修改失败".equals(lastToast()));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void feedbackNeedsTextAndEmailThenIsSent() {
		FeedBackActivity screen = open(FeedBackActivity.class, "1001");
		// With nothing filled in, the feedback content is checked before the email.
		save(screen);
		assertEquals("请输入反馈内容", lastToast());
		type(screen, R.id.edit_feedback, "希望增加夜间模式");
		// An email made only of spaces is rejected the same way as an empty one.
		type(screen, R.id.email, "  ");
		save(screen);
		assertEquals("请输入您的邮箱", lastToast());
		assertTrue(BackendServer.requests("home/user/opinion").isEmpty());
		type(screen, R.id.email, "zhangsan@doit.example");
		save(screen);
		waitFor(screen::isFinishing);
		assertEquals("发送成功", lastToast());
		Map<String, String> sent = BackendServer.requests("home/user/opinion").get(0);
		assertEquals("希望增加夜间模式", sent.get("content"));
		assertEquals("zhangsan@doit.example", sent.get("myemail"));
		assertEquals("1001", sent.get("userid"));
		// a closed page leaves the list that logout finishes
		ActivityController<FeedBackActivity> again = Robolectric.buildActivity(FeedBackActivity.class).setup();
		// Membership is checked right after setup and again after back plus destroy.
		assertTrue(DoitApplication.activityStack.contains(again.get()));
		again.get().findViewById(R.id.ehui_back_Button).performClick();
		again.pause().stop().destroy();
		assertFalse(DoitApplication.activityStack.contains(again.get()));
	}

	@Test
	public void settingsClearTheCacheOpenAboutAndLogOut() throws Exception {
		PersonalActivity profile = open(PersonalActivity.class, "1001");
		// Seeds login prefs and a cached news list, so the clear and logout steps below have
		// something to remove.
		AppUtils.putStringPref(profile, "islogin", "true");
		AppUtils.putStringPref(profile, "1", "1001");
		AppUtils.putMapListPref(profile, "news", Collections.singletonList(Collections.singletonMap("news_title", "t")));
		// Writes 2048 zero bytes into the cache directory. The settings label shows 2.05 kB, which
		// means 1000-byte units rounded to two places: 2048 / 1000 = 2.048, shown as 2.05.
		try (FileOutputStream out = new FileOutputStream(new File(profile.getCacheDir(), "img.cache"))) {
			out.write(new byte[2048]);
		}
		SettingActivity screen = open(SettingActivity.class, "1001");
		assertEquals("2.05 kB", text(screen, R.id.text_setting_clear_file));
		// Clearing resets the size label to 0 B and also empties the news list pref.
		screen.findViewById(R.id.re_clear).performClick();
		assertEquals("缓存已清除", lastToast());
		assertEquals("0 B", text(screen, R.id.text_setting_clear_file));
		assertTrue(AppUtils.getMapListPref(screen, "news").isEmpty());

		screen.findViewById(R.id.re_about).performClick();
		Intent about = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoadUrlActivity.class.getName(), about.getComponent().getClassName());
		// The about extra is what the About page uses to hide sharing, as NewsJobsTest checks.
		assertEquals("1", about.getStringExtra("about"));

		assertEquals(View.VISIBLE, screen.findViewById(R.id.re_account).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.reset_pass).getVisibility());
		screen.findViewById(R.id.re_account).performClick();
		assertEquals(AccountBingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.reset_pass).performClick();
		assertEquals(ReGetPasswordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// Logout also finishes the profile screen opened earlier, removes both login prefs, clears
		// the session flag and opens login.
		screen.findViewById(R.id.text_unload).performClick();
		assertTrue(profile.isFinishing());
		assertTrue(screen.isFinishing());
		assertNull(AppUtils.getStringPref(screen, "islogin"));
		assertNull(AppUtils.getStringPref(screen, "1"));
		assertFalse(UserSession.isLogin);
		Intent login = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Masking with the flag checks that CLEAR_TOP is set, whatever other flags the intent has.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertEquals("已退出登录", lastToast());
	}

	@Test
	public void settingsLoggedOutHideBindingResetAndLogOut() {
		// When logged out, account binding is INVISIBLE and keeps its space, while password reset
		// and logout are GONE.
		SettingActivity screen = open(SettingActivity.class, null);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.re_account).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.reset_pass).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.text_unload).getVisibility());
	}
}
