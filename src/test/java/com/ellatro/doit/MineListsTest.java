/*
 * Robolectric tests of the Mine screens: comments and reviews, collections, viewing history and
 * purchase records. Each screen is opened signed in as a user from BackendServer's data, and the
 * test waits for its list to fill. It checks row content and the intent a row tap starts, reading
 * package-visible fields of the activities such as lists, tabs, adapters and page counters. Some
 * tests first add data by calling BackendServer URLs directly. Paging tests make one load-more
 * request fail and check that the retry asks for the same page again.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.sellelia.app.R;
import com.ellatro.doit.model.ContentInfo;
import com.ellatro.doit.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MineListsTest extends DoitTestBase {

	/** Opens a Mine screen as PersonalFragment does: a plain intent, signed in as this user. */
	private static <T extends Activity> T open(Class<T> type, String user) {
		// Sets the session statics before the build, so onCreate loads this user's data.
		UserSession.isLogin = true;
		UserSession.userId = user;
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Taps row n (1 = the first under the list's header) and returns the intent it started. */
	private static Intent tapRow(Activity screen, ListView list, int n) {
		// Builds a detached row view for position n and clicks it with position and id both set to
		// n. The started intent is then read from this screen's shadow.
		list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static View row(ListView list, int n) {
		return list.getAdapter().getView(n, null, list);
	}

	@Test
	public void myCommentsAndReviewsOpenTheirArticle() throws Exception {
		MyComActivity screen = open(MyComActivity.class, "1001");
		// User 1001 has one comment, and the tab label shows that count.
		waitFor(() -> screen.comments.size() == 1);
		assertEquals("评论(1)", screen.commentTab.getText().toString());
		assertEquals("期待后续报道", text(row(screen.listView, 1), R.id.text_comment_content));
		Intent opened = tapRow(screen, screen.listView, 1);
		assertEquals(NCommentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("108", opened.getStringExtra("newsid"));

		screen.reviewTab.performClick();
		waitFor(() -> "点评(1)".equals(screen.reviewTab.getText().toString()));
		assertEquals("lisi", text(row(screen.listView, 1), R.id.text_comment_name));
		assertEquals("写得很好", text(row(screen.listView, 1), R.id.text_comment_content));
		assertEquals("108", tapRow(screen, screen.listView, 1).getStringExtra("newsid"));
		// The review tab sends a=review with the user's id.
		assertEquals("review", BackendServer.requests("home/user/review").get(0).get("a"));
		assertEquals("1001", BackendServer.requests("home/user/review").get(0).get("userid"));

		// a failed load-more skips no page: the next one asks for page 2 again
		for (int i = 0; i < 6; i++) {
			try (InputStream in = new URL(BackendServer.start() + "?m=Home&c=User&a=commentpost&userid=1001&contentid=107&content=c" + i).openStream()) {
				in.readAllBytes();
			}
		}
		screen.commentTab.performClick();
		waitFor(() -> screen.comments.size() == 6 && "c5".equals(text(row(screen.listView, 1), R.id.text_comment_content)));
		// The first load-more fails, so loadMoreUntil goes on to a second request, which still
		// asks for num 2. Page 2 then adds the single remaining comment: 6 + 1 = 7, and it lands
		// at row 7.
		BackendServer.failNext("home/user/mycomment");
		int sent = BackendServer.requests("home/user/mycomment").size();
		loadMoreUntil(screen.listView, "home/user/mycomment", sent + 2);
		assertEquals("2", BackendServer.requests("home/user/mycomment").get(sent + 1).get("num"));
		waitFor(() -> screen.comments.size() == 7 && screen.page == 2);
		assertEquals("期待后续报道", text(row(screen.listView, 7), R.id.text_comment_content));
	}

	@Test
	public void collectionTabsOpenNewsEventAndCourse() {
		MyCollectionActivity screen = open(MyCollectionActivity.class, "1002");
		// This list has no header row, so the single collected item is at position 0.
		waitFor(() -> screen.listView.getAdapter() != null && screen.listView.getAdapter().getCount() == 1);
		assertEquals("大数据平台的架构演进", text(row(screen.listView, 0), R.id.mycollection_title_item));
		Intent news = tapRow(screen, screen.listView, 0);
		assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("107", news.getStringExtra("newsid"));

		screen.findViewById(R.id.text_mycol_event).performClick();
		waitFor(() -> "云原生大会".equals(text(row(screen.listView, 0), R.id.mycollection_title_item)));
		Intent event = tapRow(screen, screen.listView, 0);
		assertEquals(AllNewsDetailActivity.class.getName(), event.getComponent().getClassName());
		assertEquals("211", event.getStringExtra("eventId"));
		assertTrue(event.getStringExtra("url").endsWith("/page/event211.html"));
		// An event tap passes its id, its page url and isShow "yes".
		assertEquals("yes", event.getStringExtra("isShow"));

		screen.findViewById(R.id.text_mycol_clas).performClick();
		waitFor(() -> "云架构入门".equals(text(row(screen.listView, 0), R.id.mycollection_title_item)));
		Intent course = tapRow(screen, screen.listView, 0);
		assertEquals(ColDetailActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("2", course.getStringExtra("cid"));
		assertEquals("21", course.getStringExtra("vid"));

		// without a network a tap only says so
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(tapRow(screen, screen.listView, 0));
		assertEquals("网络不可用，请检查网络", lastToast());
	}

	@Test
	public void historyPagesNewestFirstAndOpensTheCourse() throws Exception {
		// Seven viewed videos. The first history page shows 6, newest first, so vid 32 (course 3)
		// is at row 1.
		for (String vid : new String[] {"11", "12", "21", "22", "23", "31", "32"}) {
			try (InputStream in = new URL(BackendServer.start() + "?m=Home&c=Edu&a=video&uid=1001&vid=" + vid).openStream()) {
				in.readAllBytes();
			}
		}
		MyBroActivity screen = open(MyBroActivity.class, "1001");
		waitFor(() -> screen.items.size() == 6);
		assertEquals("指标体系", text(row(screen.listView, 1), R.id.text_college_title));
		// a failed load-more skips no page: the next one asks for page 2 again
		BackendServer.failNext("home/edu/history");
		loadMoreUntil(screen.listView, "home/edu/history", 3);
		assertEquals("2", BackendServer.requests("home/edu/history").get(1).get("p"));
		assertEquals("2", BackendServer.requests("home/edu/history").get(2).get("p"));
		waitFor(() -> screen.items.size() == 7 && screen.pageIndex == 2);
		Intent course = tapRow(screen, screen.listView, 1);
		assertEquals(ColDetailActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("3", course.getStringExtra("cid"));
		assertEquals("32", course.getStringExtra("vid"));
		assertEquals("指标体系", course.getStringExtra("title"));
	}

	@Test
	public void purchaseRecordOpensTheCourse() {
		RecodeListActivity screen = open(RecodeListActivity.class, "1002");
		// One record yields three adapter rows, and the record sits at position 1.
		waitFor(() -> screen.records.size() == 1 && screen.listView.getAdapter().getCount() == 3);
		View record = row(screen.listView, 1);
		assertEquals("激励与授权", text(record, R.id.text_recode_title));
		// The price is shown with a ¥ sign and two decimals.
		assertEquals("¥19.90", text(record, R.id.text_recode_money));
		assertTrue(text(record, R.id.text_recode_author).endsWith("陈教授"));
		Intent course = tapRow(screen, screen.listView, 1);
		assertEquals(ColDetailActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("1", course.getStringExtra("cid"));
		assertEquals("12", course.getStringExtra("vid"));

		// a record without a speaker shows no author line, also on a row recycled from one with it
		ContentInfo free = new ContentInfo();
		free.setPrice("0");
		screen.records.add(free);
		View recycled = screen.adapter.getView(1, record, screen.listView);
		assertEquals(View.GONE, recycled.findViewById(R.id.text_recode_author).getVisibility());
	}

	@Test
	public void galleryPickThatTheGalleryCannotAnswerIsIgnored() {
		RecodeListActivity screen = open(RecodeListActivity.class, "1002");
		// the gallery has no row for the picked address
		screen.onActivityResult(2023, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void noPurchaseOrCollectionShowsTheNoResultText() {
		// User 1001 has no purchases and no collections. Each screen hides its list and shows its
		// empty text.
		RecodeListActivity records = open(RecodeListActivity.class, "1001");
		waitFor(() -> records.noRecordView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, records.listView.getVisibility());
		MyCollectionActivity collection = open(MyCollectionActivity.class, "1001");
		waitFor(() -> collection.emptyText.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, collection.listView.getVisibility());
	}
}
