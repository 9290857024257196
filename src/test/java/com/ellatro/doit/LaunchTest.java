/*
 * Robolectric tests of the app's start-up path. In most tests the splash (WelcomeActivity) runs,
 * the main looper advances 1.6 s, and the screen it hands off to is built. Which screen that is
 * (the first-run guide, the splash ad or the main screen) depends on the preferences set
 * beforehand. Other tests build DoitActivity directly and check its start-up work against requests
 * recorded by BackendServer: caching an ad image, comparing the app version and registering a
 * serial. State carries between steps through app preferences, UserSession statics and those
 * recorded requests, so the order of steps inside each test matters.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.sellelia.app.R;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends DoitTestBase {

	/**
	 * Builds the splash, advances the main looper's clock by 1600 ms so the splash's hand-off can
	 * run, then asks startNext for the expected class. The preferences written before the call
	 * decide which class that must be.
	 */
	private static <T extends Activity> T launch(Class<T> next) {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		return startNext(next);
	}

	@Test
	public void firstRunShowsGuideOnceThenMainScreen() {
		// The user id stored under the "1" preference is what the splash copies into
		// UserSession.userId. Because isGuide is unset, the guide is shown first.
		AppUtils.putStringPref(RuntimeEnvironment.getApplication(), "1", "1001");
		AdvActivity guide = launch(AdvActivity.class);
		assertEquals("1001", UserSession.userId);
		// The enter button stays hidden until the pager reaches page index 2. Tapping it opens the
		// main screen and sets isGuide, which makes later launches skip the guide.
		View enter = guide.findViewById(R.id.img_guide_ty);
		assertEquals(View.GONE, enter.getVisibility());
		((ViewPager) guide.findViewById(R.id.guide_view_pager)).setCurrentItem(2);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		startNext(DoitActivity.class);
		assertTrue(AppUtils.getBooleanPref(guide, "isGuide"));
	}

	@Test
	public void laterRunWithoutCachedAdGoesStraightToMainScreen() {
		// With isGuide set and no ad path cached, the splash goes straight to DoitActivity.
		AppUtils.putBooleanPref(RuntimeEnvironment.getApplication(), "isGuide", true);
		launch(DoitActivity.class);
	}

	@Test
	public void splashAdIsFetchedThenShownOnTheNextLaunch() {
		// A first run of the main screen fetches the ad. The wait ends once the path stored under
		// sp_adpath_key decodes to a bitmap, and that cached file is what routes the next launch
		// to AdActivity.
		Robolectric.buildActivity(DoitActivity.class).setup();
		waitFor(() -> BitmapFactory.decodeFile(AppUtils.getStringPref(RuntimeEnvironment.getApplication(), "sp_adpath_key")) != null);
		AdActivity ad = launch(AdActivity.class);
		assertNotNull(((android.widget.ImageView) ad.findViewById(R.id.ad)).getDrawable());
		// After 3000 ms the ad closes itself and starts the main screen, which the startNext below
		// expects.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertTrue(ad.isFinishing());
		startNext(DoitActivity.class);
		// a tap opens the ad's page instead
		ad = launch(AdActivity.class);
		ad.findViewById(R.id.ad).performClick();
		AdDetailActivity detail = startNext(AdDetailActivity.class);
		assertTrue(detail.getIntent().getStringExtra("url").startsWith("http"));
		// leaving the ad page, by its close button or by Back from its first page, lands on the main screen
		detail.findViewById(R.id.cancell_ad).performClick();
		startNext(DoitActivity.class);
		// Rebuilt from the same intent so the second exit path, a Back press on the first page,
		// can be checked.
		detail = Robolectric.buildActivity(AdDetailActivity.class, detail.getIntent()).setup().get();
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		startNext(DoitActivity.class);
		// Back on the ad leaves the app: the main screen does not open after the 3 s
		ad = launch(AdActivity.class);
		ad.onBackPressed();
		assertTrue(ad.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		// Null here means nothing was queued once the ad's 3 s had passed after Back.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** The shown dialog that is not the loading one, or null. */
	private static AlertDialog updateDialog() {
		// Returns the first shown dialog that is not a ProgressDialog, cast to AlertDialog. Any
		// other dialog type found first would throw ClassCastException.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (!(d instanceof ProgressDialog)) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	@Test
	public void startOffersOnlyANewerVersionForDownload() {
		AppUtils.putBooleanPref(RuntimeEnvironment.getApplication(), "isGuide", true);
		// the data file gives the manifest's version: nothing shows
		launch(DoitActivity.class);
		// Waits until the version request has been recorded and lets pending work settle, so that
		// the null check below covers the reply.
		waitFor(() -> !BackendServer.requests("home/version/index").isEmpty());
		settle();
		assertNull(updateDialog());

		// With the installed versionCode lowered to 0, the server's version counts as newer, so
		// the next start shows the dialog.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.sellelia.app").versionCode = 0;
		Robolectric.buildActivity(DoitActivity.class).setup();
		waitFor(() -> updateDialog() != null);
		updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the queued click work so the started download intent is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("/apk/doit.apk"));
	}

	@Test
	public void startRegistersTheDeviceSerial() {
		Robolectric.buildActivity(DoitActivity.class).setup();
		// The serial is already in preferences right after setup. The request sent later must
		// carry the same value in "series", with "type" set to "1".
		String serial = AppUtils.getStringPref(RuntimeEnvironment.getApplication(), "serial_number");
		assertNotNull(serial);
		waitFor(() -> !BackendServer.requests("home/series/index").isEmpty());
		Map<String, String> sent = BackendServer.requests("home/series/index").get(0);
		assertEquals(serial, sent.get("series"));
		assertEquals("1", sent.get("type"));
		// Start-up also leaves the app's configured locale language set to zh.
		assertEquals("zh", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
	}

	@Test
	public void crashIsLoggedAndTheProcessKilled() throws Exception {
		// Calls the handler the app installed, on the test thread. It must write the message to
		// errlog.log on external storage and kill the current process.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "errlog.log").toPath()));
		assertTrue(log.contains("boom"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
