/*
 * Drives the personal tab's download row under Robolectric. First it clears the active network,
 * and the tap gives the no-network toast and sends no home/offline/index request. Then it restores
 * the network, and the same tap stores eight news items and the lasttime reply in preferences.
 * Last, it moves the progress counter to 95 so the finish shows up as the done toast and the idle
 * text.
 */
package com.ellatro.doit.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sellelia.app.R;
import com.ellatro.doit.DoitActivity;
import com.ellatro.doit.DoitTestBase;
import com.ellatro.doit.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The personal tab's offline download of the news (J30). */
public class NewsOfflineTest extends DoitTestBase {

	@Test
	public void downloadRowSavesTheNewsAndShowsProgressButNeedsANetwork() {
		DoitActivity main = Robolectric.buildActivity(DoitActivity.class).setup().get();
		main.findViewById(R.id.btn4_personal).performClick();
		// Runs the fragment switch that the tap queued, so findFragmentById below finds the
		// PersonalFragment.
		main.getFragmentManager().executePendingTransactions();
		PersonalFragment mine = (PersonalFragment) main.getFragmentManager().findFragmentById(R.id.content_frame);
		ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so that the same NetworkInfo can be put back once the offline case has been
		// checked.
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		main.findViewById(R.id.re_download).performClick();
		assertEquals("网络不可用，请检查网络", lastToast());
		assertTrue(BackendServer.requests("home/offline/index").isEmpty());

		shadowOf(network).setActiveNetworkInfo(online);
		try {
			main.findViewById(R.id.re_download).performClick();
			waitFor(() -> AppUtils.getMapListPref(main, "news").size() == 8);
			Map<String, String> first = AppUtils.getMapListPref(main, "news").get(0);
			assertEquals("108", first.get("news_id"));
			assertEquals("云计算市场持续增长", first.get("news_title"));
			assertTrue(first.get("news_content").contains("云计算市场规模再创新高"));
			assertEquals("2024-05-08 09:00", AppUtils.getStringPref(main, "lasttime"));
			// Waits until the progress text shows a percentage, so the download is known to be
			// running before the counter is moved.
			waitFor(() -> mine.downloadText.getText().toString().matches("\\d+%"));
			// the poller's steps of 5 reach exactly 100: the download is done there
			mine.downloadProgress = 95;
			waitFor(() -> mine.downloadProgress >= 100);
			assertFalse(mine.downloadRunning);
			assertEquals(main.getString(R.string.text_offline_done), lastToast());
			assertEquals(main.getString(R.string.text_mine_download_tip1), mine.downloadText.getText().toString());
		} finally {
			// Clears the running flag even when an assertion fails, so the download state does not
			// carry into later tests.
			mine.downloadRunning = false;
		}
	}
}
