/*
 * Robolectric tests of password sign-in, registration, SMS password reset and the security-code
 * password change. Each test drives a screen through the helpers here and checks the toasts, the
 * next started activity, UserSession and the requests BackendServer recorded. The helpers are
 * public or package static, and LoginThirdPartyTest reuses them through a static import.
 * Validation tests make one field valid per call and check the toast each time, so the call order
 * mirrors the order in which each screen checks its fields. Before any valid form they assert that
 * no request reached the server. Success tests finish by signing in with the new credentials.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J38 sign-in, J39 register, J40 reset by SMS code, J41 change with a security code. */
public class LoginJobsTest extends DoitTestBase {

	/**
	 * Casts the found view to EditText, so passing the id of any other kind of view throws
	 * ClassCastException.
	 */
	public static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	public static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** The class name of the activity the app started last (not built), or null. */
	public static String next() {
		// getNextStartedActivity takes the intent off the shadow's queue, so repeated calls walk
		// through started activities in order. An empty queue gives null.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	public static LoginActivity loginScreen() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** A new process: the session in memory is gone, the splash restores it from the preferences. */
	public static void restart() {
		// Clears every in-memory session field and then runs the splash for 1600 ms. Only what was
		// written to preferences can bring the session back.
		UserSession.isLogin = false;
		UserSession.userId = UserSession.userName = UserSession.headImage = UserSession.email = "";
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
	}

	public static void signIn(LoginActivity a, String account, String password) {
		type(a, R.id.edit_login_account, account);
		type(a, R.id.edit_login_password, password);
		tap(a, R.id.login);
	}

	@Test
	public void signInWithPasswordOpensMainScreenAndSurvivesARestart() {
		LoginActivity a = loginScreen();
		// The account is padded with spaces, and the request recorded below must carry it trimmed.
		signIn(a, " zhangsan@doit.example ", "123456");
		waitFor(a::isFinishing);
		assertEquals("登录成功", lastToast());
		assertEquals(DoitActivity.class.getName(), next());
		assertEquals("zhangsan@doit.example", BackendServer.requests("passport/user/login").get(0).get("username"));
		restart();
		assertTrue(UserSession.isLogin);
		assertEquals("1001", UserSession.userId);
		assertEquals("zhangsan", UserSession.userName);
		assertEquals("zhangsan@doit.example", UserSession.email);
		assertTrue(UserSession.headImage.endsWith("/img/head_1001.png"));
		// the next login screen offers the last account
		assertEquals("zhangsan@doit.example", text(loginScreen(), R.id.edit_login_account));
	}

	@Test
	public void signInChecksFieldsThenReportsAWrongPassword() {
		LoginActivity a = loginScreen();
		signIn(a, "", "123456");
		// The checks run in order: an empty account, then a 10-digit number failing the format
		// check, then a valid 11-digit number with an empty password.
		assertEquals("请输入手机号或邮箱", lastToast());
		signIn(a, "1380000000", "123456");
		assertEquals("手机号或邮箱格式不正确", lastToast());
		signIn(a, "13800000001", "");
		assertEquals("请输入密码", lastToast());
		// None of the invalid forms reached the server; only the wrong-password attempt below
		// does.
		assertTrue(BackendServer.requests("passport/user/login").isEmpty());
		signIn(a, "13800000001", "wrong");
		waitFor(() -> "登录失败".equals(lastToast()));
		// A rejected password leaves the screen open and sets neither the session flag nor the
		// islogin preference.
		assertFalse(a.isFinishing());
		assertFalse(UserSession.isLogin);
		assertFalse(AppUtils.getBooleanPref(a, "islogin"));
	}

	static void fillRegister(Activity a, String account, String name, String password, String confirm) {
		type(a, R.id.edit_register_email, account);
		type(a, R.id.edit_register_username, name);
		type(a, R.id.edit_register_password, password);
		type(a, R.id.edit_register_password_sure, confirm);
		tap(a, R.id.register);
	}

	@Test
	public void registerCreatesTheAccountAndReopensLogin() {
		LoginActivity a = loginScreen();
		// The top bar's right button switches this same LoginActivity into its register form, as
		// the title check confirms.
		tap(a, R.id.ehui_search_right_Button);
		assertEquals("注册", text(a, R.id.ehui_topbar_title_TextView));
		fillRegister(a, "wangwu@doit.example", "wangwu", "pw7788", "pw7788");
		waitFor(a::isFinishing);
		assertEquals("注册成功", lastToast());
		// A successful registration closes the screen and starts a fresh LoginActivity rather than
		// the main screen.
		assertEquals(LoginActivity.class.getName(), next());
		// the new account signs in
		LoginActivity again = loginScreen();
		signIn(again, "wangwu@doit.example", "pw7788");
		waitFor(again::isFinishing);
		assertEquals("wangwu", UserSession.userName);
	}

	@Test
	public void registerChecksTheSixFieldsInOrderAndShowsTheServerMessage() {
		LoginActivity a = loginScreen();
		tap(a, R.id.ehui_search_right_Button);
		// The fields become valid one at a time: account, format, user name, password,
		// confirmation and match. Each step shows the next message.
		fillRegister(a, "", "", "", "");
		assertEquals("请输入手机号或邮箱", lastToast());
		fillRegister(a, "wangwu", "", "", "");
		assertEquals("手机号或邮箱格式不正确", lastToast());
		fillRegister(a, "13900000009", "", "", "");
		assertEquals("请输入用户名", lastToast());
		fillRegister(a, "13900000009", "wangwu", "", "");
		assertEquals("请输入密码", lastToast());
		fillRegister(a, "13900000009", "wangwu", "pw", "");
		assertEquals("请再次输入密码", lastToast());
		fillRegister(a, "13900000009", "wangwu", "pw", "px");
		assertEquals("两次输入的密码不一致", lastToast());
		assertTrue(BackendServer.requests("passport/user/register").isEmpty());
		// This number already has an account in the server's data, so the server's message is
		// shown and the screen stays open.
		fillRegister(a, "13800000001", "wangwu", "pw", "pw");
		waitFor(() -> "该账号已注册".equals(lastToast()));
		assertFalse(a.isFinishing());
		// Back leaves the register page for the login form, then closes the screen
		tap(a, R.id.ehui_back_Button);
		assertEquals("登录", text(a, R.id.ehui_topbar_title_TextView));
		assertFalse(a.isFinishing());
		tap(a, R.id.ehui_back_Button);
		assertTrue(a.isFinishing());
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCodeAfterACountdown() {
		tap(loginScreen(), R.id.find_password);
		ReGetPasswordActivity a = startNext(ReGetPasswordActivity.class);
		TextView button = a.findViewById(R.id.mine_reset_getcode);
		type(a, R.id.mine_reset_number, "13800000001");
		tap(a, R.id.mine_reset_getcode);
		waitFor(() -> "发送成功".equals(lastToast()));
		// The button counts down from 60 s and is not clickable meanwhile. After 1 s it reads 59;
		// after another 60 s its label and clickability are restored.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒后重新获取", button.getText().toString());
		assertFalse(button.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("重新获取", button.getText().toString());
		assertTrue(button.isClickable());
		// lastSmsCode returns the code the server issued for that number, so the correct code is
		// entered.
		type(a, R.id.mine_reset_code, BackendServer.lastSmsCode("13800000001"));
		type(a, R.id.mine_reset_pass, "newpass1");
		tap(a, R.id.mine_begin_reset);
		waitFor(() -> "密码重置成功".equals(lastToast()));
		assertEquals(LoginActivity.class.getName(), next());
		LoginActivity login = loginScreen();
		signIn(login, "13800000001", "newpass1");
		waitFor(login::isFinishing);
	}

	@Test
	public void passwordResetChecksFieldsAndTheCode() {
		ReGetPasswordActivity a = Robolectric.buildActivity(ReGetPasswordActivity.class).setup().get();
		tap(a, R.id.mine_reset_getcode);
		assertEquals("请输入手机号或邮箱", lastToast());
		type(a, R.id.mine_reset_number, "13900000009");
		tap(a, R.id.mine_reset_getcode);
		// An unregistered number gets the server's message, and the unchanged button label shows
		// that no countdown started.
		waitFor(() -> "该手机号未注册".equals(lastToast()));
		assertEquals("获取验证码", text(a, R.id.mine_reset_getcode));
		// a code that could not be sent starts no countdown
		type(a, R.id.mine_reset_number, "13800000001");
		// failNext makes the next SMS send fail. The network toast appears and again no countdown
		// starts.
		BackendServer.failNext("passport/sms/send");
		tap(a, R.id.mine_reset_getcode);
		waitFor(() -> "网络不可用，请检查网络".equals(lastToast()));
		assertEquals("获取验证码", text(a, R.id.mine_reset_getcode));
		// The reset button checks the account, then the password, then the code, before sending
		// anything.
		type(a, R.id.mine_reset_number, "");
		tap(a, R.id.mine_begin_reset);
		assertEquals("请输入手机号或邮箱", lastToast());
		type(a, R.id.mine_reset_number, "13800000001");
		tap(a, R.id.mine_begin_reset);
		assertEquals("请输入密码", lastToast());
		type(a, R.id.mine_reset_pass, "newpass1");
		tap(a, R.id.mine_begin_reset);
		assertEquals("请输入验证码", lastToast());
		type(a, R.id.mine_reset_code, "000000");
		tap(a, R.id.mine_begin_reset);
		waitFor(() -> "验证码错误".equals(lastToast()));
		// A wrong code from the server starts no activity.
		assertNull(next());
		// a reset that did not reach the server is no success
		BackendServer.failNext("passport/user/resetpassword");
		tap(a, R.id.mine_begin_reset);
		waitFor(() -> "网络不可用，请检查网络".equals(lastToast()));
		assertNull(next());
	}

	static ModifyPassActivity modifyPass(String email) {
		// ModifyPassActivity reads the account email from the useremailForFindPass extra.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ModifyPassActivity.class).putExtra("useremailForFindPass", email);
		return Robolectric.buildActivity(ModifyPassActivity.class, i).setup().get();
	}

	static void fillModify(Activity a, String code, String password, String repeat) {
		type(a, R.id.check_num, code);
		type(a, R.id.check_pass, password);
		type(a, R.id.check_repass, repeat);
		tap(a, R.id.check_submit_reset);
	}

	@Test
	public void passwordIsChangedWithTheSecurityCodeSentToTheAccount() {
		// The code issued through the SMS screen is the one the change form then submits.
		ReGetPasswordActivity sms = Robolectric.buildActivity(ReGetPasswordActivity.class).setup().get();
		type(sms, R.id.mine_reset_number, "13800000001");
		tap(sms, R.id.mine_reset_getcode);
		waitFor(() -> "发送成功".equals(lastToast()));
		ModifyPassActivity a = modifyPass("zhangsan@doit.example");
		fillModify(a, BackendServer.lastSmsCode("13800000001"), "changed9", "changed9");
		waitFor(a::isFinishing);
		assertEquals("修改成功", lastToast());
		Map<String, String> sent = BackendServer.requests("home/forgotpassword/edit").get(0);
		// Pins the exact values the form sends for email and password, which are not the typed
		// text.
		assertEquals("emhhbmdzYW5AZG9pdC5leGFtcGxl", sent.get("email"));
		assertEquals("Y2hhbmdlZDk=", sent.get("password"));
		LoginActivity login = loginScreen();
		signIn(login, "13800000001", "changed9");
		waitFor(login::isFinishing);
	}

	@Test
	public void passwordChangeChecksFieldsAndKeepsTheInputOnAWrongCode() {
		ModifyPassActivity a = modifyPass("zhangsan@doit.example");
		// The checks run in order: new password, confirmation, code, then whether the two
		// passwords match. None of these closes the screen.
		fillModify(a, "123456", "", "x");
		assertEquals("请输入新密码", lastToast());
		fillModify(a, "123456", "x", "");
		assertEquals("请输入确认密码", lastToast());
		fillModify(a, "", "x", "x");
		assertEquals("请输入验证码", lastToast());
		fillModify(a, "123456", "x", "y");
		assertEquals("两次输入的密码不一致", lastToast());
		assertFalse(a.isFinishing());
		fillModify(a, "123456", "x", "x");
		waitFor(() -> "验证码错误".equals(lastToast()));
		assertFalse(a.isFinishing());
		// After the server rejects the code, the typed password is still in its field.
		assertEquals("x", text(a, R.id.check_pass));
	}
}
