/*
 * Exercises the events list on the main screen against the requests recorded by BackendServer.
 * eventsTab starts DoitActivity, taps the events button, runs the fragment transaction and waits
 * for a given number of rows. It keeps the controller in a static field so a test can pause and
 * resume the screen. lastListRequest reads the newest event/event/list request for checking paging
 * and filter parameters. One test sets the static UserSession.eventType filter, which the @After
 * method empties again.
 */
package com.ellatro.doit.home;

import android.view.View;

import com.sellelia.app.R;
import com.ellatro.doit.AllNewsDetailActivity;
import com.ellatro.doit.DoitActivity;
import com.ellatro.doit.DoitTestBase;
import com.ellatro.doit.LoginActivity;
import com.ellatro.doit.LoginJobsTest;
import com.ellatro.doit.util.UserSession;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.*;

/** J24: the events tab of the main screen. */
public class EventJobsTest extends DoitTestBase {

	@After
	public void clearFilter() {
		// Empties the static filter so a type set by one test is not sent by the next test's first
		// request.
		UserSession.eventType = "";
	}

	private static ActivityController<DoitActivity> main;

	/** Opens the events tab as the bottom bar does and waits for the first page. */
	private static EventListFragment eventsTab(int rows) {
		// Stored statically so the paging test can pause and resume the same screen later.
		main = Robolectric.buildActivity(DoitActivity.class).setup();
		main.get().findViewById(R.id.btn1_hd).performClick();
		main.get().getFragmentManager().executePendingTransactions();
		EventListFragment list = (EventListFragment) main.get().getFragmentManager().findFragmentById(R.id.content_frame);
		// Waits for both the row count and the list becoming visible, since the rows and the
		// visibility change can land separately.
		waitFor(() -> list.eventList.size() == rows && list.listView.getVisibility() == View.VISIBLE);
		return list;
	}

	private static Map<String, String> lastListRequest() {
		List<Map<String, String>> l = BackendServer.requests("event/event/list");
		// Every load records one request, so the last entry describes the latest load; with none
		// recorded this throws.
		return l.get(l.size() - 1);
	}

	@Test
	public void eventsTabListsPagesAndOpensAnEvent() {
		LoginActivity login = LoginJobsTest.loginScreen();
		LoginJobsTest.signIn(login, "zhangsan@doit.example", "123456");
		waitFor(login::isFinishing);
		EventListFragment list = eventsTab(10);
		// A signed-in request carries the user id, the login name and a page size of 10.
		assertEquals("1001", lastListRequest().get("doitId"));
		assertEquals("zhangsan@doit.example", lastListRequest().get("loginName"));
		assertEquals("10", lastListRequest().get("maxResult"));
		View row = list.listView.getAdapter().getView(1, null, list.listView);
		assertEquals("CIO 闭门会", text(row, R.id.event_title));
		assertEquals("Doit", text(row, R.id.event_content));
		assertEquals("上海", text(row, R.id.event_address));
		assertEquals("07-12 14:00 - 07-12 17:00", text(row, R.id.event_begin_to_end_time));
		// the row recycled for an event without a sponsor
		assertEquals("", text(list.listView.getAdapter().getView(2, row, list.listView), R.id.event_content));

		loadMore(list.listView);
		// Load-more adds 2 rows to the first 10, giving 12, after asking for page 1.
		waitFor(() -> list.eventList.size() == 12);
		assertEquals("1", lastListRequest().get("page"));
		assertEquals(1, list.pageIndex);
		// coming back to the screen starts again at the first page
		int sent = BackendServer.requests("event/event/list").size();
		main.pause().resume();
		waitFor(() -> BackendServer.requests("event/event/list").size() > sent);
		assertEquals("0", lastListRequest().get("page"));
		// Resume starts over at page 0 with 10 rows.
		waitFor(() -> list.eventList.size() == 10 && list.pageIndex == 0);
		loadMore(list.listView);
		waitFor(() -> list.eventList.size() == 12);
		refresh(list.listView);
		waitFor(() -> list.eventList.size() == 10);
		assertEquals("0", lastListRequest().get("page"));
		assertEquals(0, list.pageIndex);

		// pages of 6: a failed load-more, then an empty page after two full ones, keep the events shown
		list.pageSize = 6;
		// With a page size of 6, refresh asks for page 0 and gets 6 rows.
		refresh(list.listView);
		waitFor(() -> list.eventList.size() == 6);
		// The next list request fails; counted from sent, the failed load-more is request 5
		// (resume, load-more, refresh, refresh, load-more), and afterward pageIndex stays 0 and
		// the list stays visible.
		BackendServer.failNext("event/event/list");
		loadMore(list.listView);
		waitFor(() -> BackendServer.requests("event/event/list").size() == sent + 5);
		settle();
		assertEquals(View.VISIBLE, list.listView.getVisibility());
		assertEquals(0, list.pageIndex);
		loadMore(list.listView);
		waitFor(() -> list.eventList.size() == 12);
		loadMore(list.listView);
		// Request 7 asks for page 2 after two full pages of 6; it brings nothing, so the 12 rows
		// stay and the no-result text stays hidden.
		waitFor(() -> BackendServer.requests("event/event/list").size() == sent + 7);
		settle();
		assertEquals("2", lastListRequest().get("page"));
		assertEquals(View.VISIBLE, list.listView.getVisibility());
		assertEquals(View.GONE, list.noResultText.getVisibility());
		assertEquals(12, list.eventList.size());

		// Position 2 opens event 211, carrying its title, the signed-in user id and a url ending
		// in its page.
		list.listView.performItemClick(null, 2, 2);
		Intent open = startNext(AllNewsDetailActivity.class).getIntent();
		assertEquals("211", open.getStringExtra("eventId"));
		assertEquals("云原生大会", open.getStringExtra("title"));
		assertEquals("No", open.getStringExtra("type"));
		assertEquals("1001", open.getStringExtra("userId"));
		assertEquals("yes", open.getStringExtra("isShow"));
		assertTrue(open.getStringExtra("url").endsWith("/page/event211.html"));
	}

	@Test
	public void filterIsSentAndNarrowsTheListByTheEventTimes() {
		EventListFragment list = eventsTab(10);
		// With no filter set, eventType is sent as an empty string.
		assertEquals("", lastListRequest().get("eventType"));
		// as EventMenuFragment's rows set it; a title tab reloads the list with it
		String[][] cases = { { "1", "212 211" }, { "3", "210" }, { "2", "209 208 207 206 205 204 203 202 201" }, { "4", "212 211 210 209 208 207 206 205 204 203" } };
		// Each case pairs a filter type with the ids expected in list order; for example type 3
		// leaves only event 210, so the wait expects 1 row, while type 4 expects 10.
		for (String[] c : cases) {
			UserSession.eventType = c[0];
			int before = BackendServer.requests("event/event/list").size();
			// Tapping the second title tab reloads the list with whatever eventType currently
			// holds.
			list.titleTab2.performClick();
			waitFor(() -> BackendServer.requests("event/event/list").size() > before && list.eventList.size() == c[1].split(" ").length);
			assertEquals(c[0], lastListRequest().get("eventType"));
			StringBuilder ids = new StringBuilder();
			for (Object e : list.eventList) ids.append(ids.length() > 0 ? " " : "").append(((com.ellatro.doit.model.AgendaItem) e).getId());
			assertEquals(c[1], ids.toString());
		}
		assertEquals(View.VISIBLE, list.line2.getVisibility());
		assertEquals(View.INVISIBLE, list.line1.getVisibility());
	}

	@Test
	public void notLoggedInTapOpensLogin() {
		EventListFragment list = eventsTab(10);
		// Signed out, the request has no doitId key at all, not an empty value.
		assertFalse(lastListRequest().containsKey("doitId"));
		list.listView.performItemClick(null, 1, 1);
		assertNotNull(startNext(LoginActivity.class));
	}
}
