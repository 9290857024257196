/*
 * Tests the personal tab: what a signed-in user sees, which screen each row opens, that signed-out
 * taps lead to login, and changing the avatar by camera or gallery. mine opens the tab from
 * DoitActivity. tap and sheet click views and read the next intent the activity started, either
 * checking its class or returning it. photo draws solid blue bitmaps to feed back as pictures
 * through receiveResult. Each upload is checked by decoding the Base64 PNG recorded at
 * passport/user/uploadhead.
 */
package com.ellatro.doit.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import com.sellelia.app.R;
import com.ellatro.doit.DoitActivity;
import com.ellatro.doit.DoitTestBase;
import com.ellatro.doit.LoginActivity;
import com.ellatro.doit.MyComActivity;
import com.ellatro.doit.MyVipActivity;
import com.ellatro.doit.RecodeListActivity;
import com.ellatro.doit.SettingActivity;
import com.ellatro.doit.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MinePersonalTest extends DoitTestBase {

	private DoitActivity main;

	/** The mine tab, as the bottom bar opens it. */
	private PersonalFragment mine() {
		main = Robolectric.buildActivity(DoitActivity.class).setup().get();
		main.findViewById(R.id.btn4_personal).performClick();
		main.getFragmentManager().executePendingTransactions();
		return (PersonalFragment) main.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	private void tap(PersonalFragment f, int id, Class<? extends Activity> opens) {
		f.getView().findViewById(id).performClick();
		// Each call consumes one started intent, so tapping rows in turn pairs each row with its
		// target screen.
		assertEquals(opens.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** Taps the avatar and picks an entry of the bottom sheet; returns the intent it started. */
	private Intent sheet(PersonalFragment f, int entry) {
		f.headImage.performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		sheet.findViewById(entry).performClick();
		// Cancel starts no activity, so no intent is read for it; reading one would return null or
		// take an intent meant for a later step.
		return entry == R.id.me_cancell ? null : shadowOf(main).getNextStartedActivity();
	}

	/**
	 * A single solid color lets the centre pixel of the uploaded image be compared exactly.
	 */
	private static Bitmap photo(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(b).drawColor(Color.BLUE);
		return b;
	}

	@Test
	public void personalCentreShowsTheUserAndOpensItsRows() {
		UserSession.isLogin = true;
		UserSession.userId = "1002";
		PersonalFragment f = mine();
		// Waits for the name and for a head image exactly 64 pixels wide, so the checks below run
		// after both have been applied.
		waitFor(() -> "lisi".equals(f.loginText.getText().toString()) && f.headImage.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) f.headImage.getDrawable()).getBitmap().getWidth() == 64);
		// The phone number is shown with its middle four digits masked.
		assertEquals("138****0002", f.phoneText.getText().toString());
		assertEquals(View.VISIBLE, f.phoneText.getVisibility());
		assertEquals(View.GONE, f.getView().findViewById(R.id.relative_login_by_other).getVisibility());
		assertEquals("1002", BackendServer.requests("passport/user/info").get(0).get("passportId"));
		tap(f, R.id.re_mycomment, MyComActivity.class);
		tap(f, R.id.re_recode, RecodeListActivity.class);
		tap(f, R.id.re_setting, SettingActivity.class);
		tap(f, R.id.text_vip, MyVipActivity.class);
	}

	@Test
	public void loggedOutShowsNoRowsAndEveryEntryAsksForALogin() {
		PersonalFragment f = mine();
		// Waits until the info request has been sent before reading the signed-out layout.
		waitFor(() -> !BackendServer.requests("passport/user/info").isEmpty());
		for (int id : new int[] {R.id.re_personal, R.id.re_mycollection, R.id.re_mycomment, R.id.re_myborwsing, R.id.re_recode,
				R.id.re_feedback, R.id.re_setting}) {
			assertEquals(View.GONE, f.getView().findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, f.getView().findViewById(R.id.relative_login_by_other).getVisibility());
		assertEquals("点击登录", f.loginText.getText().toString());
		// Each of these entries opens the login screen while signed out, including the two
		// third-party login icons.
		for (int id : new int[] {R.id.relative_login, R.id.img_user_head, R.id.text_vip, R.id.img_login_qq, R.id.img_login_weixin}) {
			tap(f, id, LoginActivity.class);
		}
	}

	@Test
	public void cameraPhotoIsRoundedUploadedAndShown() {
		UserSession.isLogin = true;
		UserSession.userId = "1001";
		PersonalFragment f = mine();
		waitFor(() -> "zhangsan".equals(f.loginText.getText().toString()));
		Intent camera = sheet(f, R.id.me_take_photo);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A 120×80 bitmap comes back in the data extra, as a camera thumbnail would.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo(120, 80)));
		waitFor(() -> "头像上传成功".equals(lastToast()) && f.userAvatar.contains("/img/head_1001_"));

		Map<String, String> sent = BackendServer.requests("passport/user/uploadhead").get(0);
		assertEquals("1001", sent.get("passportId"));
		// The upload is 80×80, a square the size of the shorter side of 120×80; a transparent
		// corner pixel and a blue centre show that the picture was rounded.
		byte[] png = Base64.decode(sent.get("img"), Base64.DEFAULT);
		Bitmap up = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(80, up.getWidth());
		assertEquals(80, up.getHeight());
		assertEquals(0, Color.alpha(up.getPixel(0, 0)));
		assertEquals(Color.BLUE, up.getPixel(40, 40));
		// the new head comes back from the server and is shown
		waitFor(() -> f.headImage.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) f.headImage.getDrawable()).getBitmap().getWidth() == 80);
	}

	@Test
	public void galleryPictureOfAnUnknownAccountFailsAndCancelOnlyToasts() throws Exception {
		UserSession.isLogin = true;
		// No account 9999 exists on the backend, so the upload is refused and the failure toast is
		// expected.
		UserSession.userId = "9999";
		PersonalFragment f = mine();
		sheet(f, R.id.me_cancell);
		assertEquals("取消上传", lastToast());
		Intent pick = sheet(f, R.id.me_local_photo);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
		// a gallery answer that holds no picture is dropped
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtras(new Bundle()));
		// Each result answers one pick intent, so the picker is opened again before a real file is
		// returned.
		pick = sheet(f, R.id.me_local_photo);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 600×400 PNG is written to the app's files directory and passed back as a file Uri.
			photo(600, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		waitFor(() -> "头像上传失败".equals(lastToast()));
		List<Map<String, String>> sent = BackendServer.requests("passport/user/uploadhead");
		// Exactly one upload was recorded: the empty gallery answer sent nothing, while the picked
		// file was sent with data even though the server then refused it.
		assertEquals(1, sent.size());
		assertFalse(sent.get(0).get("img").isEmpty());
	}
}
