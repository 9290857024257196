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

import android.content.Intent;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.*;

/** J24: the events tab of the main screen. */
public class EventJobsTest extends DoitTestBase {

	@After
	public void clearFilter() {
		UserSession.eventType = "";
	}

	/** Opens the events tab as the bottom bar does and waits for the first page. */
	private static EventListFragment eventsTab(int rows) {
		DoitActivity main = Robolectric.buildActivity(DoitActivity.class).setup().get();
		main.findViewById(R.id.btn1_hd).performClick();
		main.getFragmentManager().executePendingTransactions();
		EventListFragment list = (EventListFragment) main.getFragmentManager().findFragmentById(R.id.content_frame);
		waitFor(() -> list.eventList.size() == rows && list.listView.getVisibility() == View.VISIBLE);
		return list;
	}

	private static Map<String, String> lastListRequest() {
		List<Map<String, String>> l = BackendServer.requests("event/event/list");
		return l.get(l.size() - 1);
	}

	@Test
	public void eventsTabListsPagesAndOpensAnEvent() {
		LoginActivity login = LoginJobsTest.loginScreen();
		LoginJobsTest.signIn(login, "zhangsan@doit.example", "123456");
		waitFor(login::isFinishing);
		EventListFragment list = eventsTab(10);
		assertEquals("1001", lastListRequest().get("doitId"));
		assertEquals("zhangsan@doit.example", lastListRequest().get("loginName"));
		assertEquals("10", lastListRequest().get("maxResult"));
		View row = list.listView.getAdapter().getView(1, null, list.listView);
		assertEquals("CIO 闭门会", text(row, R.id.event_title));
		assertEquals("Doit", text(row, R.id.event_content));
		assertEquals("上海", text(row, R.id.event_address));
		assertEquals("07-12 14:00 - 07-12 17:00", text(row, R.id.event_begin_to_end_time));

		loadMore(list.listView);
		waitFor(() -> list.eventList.size() == 12);
		assertEquals("1", lastListRequest().get("page"));
		assertEquals(1, list.pageIndex);
		refresh(list.listView);
		waitFor(() -> list.eventList.size() == 10);
		assertEquals("0", lastListRequest().get("page"));
		assertEquals(0, list.pageIndex);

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
		assertEquals("", lastListRequest().get("eventType"));
		// as EventMenuFragment's rows set it; a title tab reloads the list with it
		String[][] cases = { { "1", "212 211" }, { "3", "210" }, { "2", "209 208 207 206 205 204 203 202 201" }, { "4", "212 211 210 209 208 207 206 205 204 203" } };
		for (String[] c : cases) {
			UserSession.eventType = c[0];
			int before = BackendServer.requests("event/event/list").size();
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
		assertFalse(lastListRequest().containsKey("doitId"));
		list.listView.performItemClick(null, 1, 1);
		assertNotNull(startNext(LoginActivity.class));
	}
}
