package com.ellatro.doit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.doit.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once, resets it and the session before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class DoitTestBase {

	static {
		BackendServer.start();
	}

	@Before
	public void resetState() {
		BackendServer.reset();
		UserSession.isLogin = false;
		UserSession.userId = "";
		UserSession.userName = "";
		UserSession.headImage = "";
		UserSession.email = "";
		UserSession.loginName = UserSession.phone = "";
		UserSession.serialNumber = null;
		UserSession.isGuide = false;
	}

	/** Lets the requests of the test that ends answer now, not in the next test. */
	@After
	public void settle() {
		for (int quiet = 0, n = 0; quiet < 5 && n < 100; n++) {
			shadowOf(Looper.getMainLooper()).idle();
			pause();
			quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
		}
	}

	private static void pause() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until the condition holds, 20 s at most (the stand-ins answer on other threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in 20 s");
			}
			pause();
		}
	}

	/** Starts the activity that the app started last, as the system would. */
	public static <T extends Activity> T startNext(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps a CustomListView's load-more footer (its last row) or pull-to-refresh header (its first). */
	public static void loadMore(ListView list) {
		tapRow(list, list.getAdapter().getCount() - 1);
	}

	public static void refresh(ListView list) {
		tapRow(list, 0);
	}

	/** Taps load-more until the server has had n requests on the route (a tap while a page loads is ignored). */
	public static void loadMoreUntil(ListView list, String route, int n) {
		waitFor(() -> {
			if (BackendServer.requests(route).size() >= n)
				return true;
			loadMore(list);
			return false;
		});
	}

	private static void tapRow(ListView list, int row) {
		((ViewGroup) list.getAdapter().getView(row, null, list)).getChildAt(0).performClick();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
