/*
 * Robolectric tests of the course screens: the speaker and class lists, the paged new-class list
 * with its tabs, course detail with its video, favourite and buy states, empty results, and the
 * login prompt for signed-out users. Each test opens activities with intent extras, waits on
 * fields that the activities fill when their requests answer, then taps rows and checks the views,
 * the next started intent, and the query parameters the backend recorded for each route.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.VideoView;

import com.sellelia.app.R;
import com.ellatro.doit.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CollegeJobsTest extends DoitTestBase {

	/**
	 * JUnit runs the base class's reset first, so these values apply; payStatus is static, so it
	 * is set back to -1 before each test.
	 */
	@Before
	public void signIn() {
		UserSession.isLogin = true;
		UserSession.userId = "1001";
		PayActivity.payStatus = -1;
	}

	private static <T extends Activity> T open(Class<T> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		// Extras come as key and value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// on the last key.
		for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static ColDetailActivity course(String cid, String vid) {
		ColDetailActivity a = open(ColDetailActivity.class, "cid", cid, "vid", vid, "title", "t");
		// favoriteVideoId is filled when the detail request answers, so the returned activity
		// already has its course data.
		waitFor(() -> a.favoriteVideoId != null);
		return a;
	}

	private static Intent next(Class<?> type) {
		// Takes the next started intent off the queue, so two calls check two different starts; if
		// no start is queued, getComponent fails on null.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void tap(AdapterView<?> list, int position) {
		// The row view is passed as null; only the position, and an id equal to it, reach the item
		// listener.
		list.performItemClick(null, position, position);
	}

	private static View row(ListView list, int position) {
		// Builds a fresh row from the adapter instead of finding one on screen, so no layout pass
		// is needed.
		return list.getAdapter().getView(position, null, list);
	}

	private static int background(Activity a, int id) {
		// The resource id that the background drawable was created from, so it can be compared
		// with R.drawable ids.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void speakerListOpensASpeakerWithHisClasses() {
		AllSpeakerActivity all = open(AllSpeakerActivity.class);
		waitFor(() -> all.speakerListView.getAdapter() != null);
		assertEquals(3, all.speakerListView.getAdapter().getCount());
		assertEquals("技术总监", text(row(all.speakerListView, 1), R.id.text_speaker_position));
		tap(all.speakerListView, 1);
		SpeakDetailActivity speaker = startNext(SpeakDetailActivity.class);
		waitFor(() -> speaker.classListView.getAdapter() != null);
		// The speaker at position 1 has uid 2, which is sent as the uid of the class-list request.
		assertEquals("2", BackendServer.requests("home/edu/user_video").get(0).get("uid"));
		assertEquals("刘总", text(speaker, R.id.text_speaker_name));
		assertEquals("人气：860", text(speaker, R.id.text_speaker_hot));
		assertEquals(3, speaker.classes.size());
		View second = row(speaker.classListView, 2);
		assertEquals("高可用设计", text(second, R.id.text_college_title));
		// The trailing space is part of the price text that the row shows.
		assertEquals("¥29.9 ", text(second, R.id.text_college_money));
		tap(speaker.classListView, 2);
		Intent intent = next(ColDetailActivity.class);
		assertEquals("2", intent.getStringExtra("cid"));
		assertEquals("22", intent.getStringExtra("vid"));
		assertEquals("高可用设计", intent.getStringExtra("title"));
	}

	@Test
	public void classListsFilterByCollegeAndPageByTab() {
		AllClassActivity all = open(AllClassActivity.class, "cid", "2", "title", "技术沙龙");
		waitFor(() -> all.classListView.getAdapter() != null);
		assertEquals("技术沙龙", text(all, R.id.ehui_topbar_title_TextView));
		// The cid extra is sent as the request's id parameter.
		assertEquals("2", BackendServer.requests("home/edu/videoall").get(0).get("id"));
		assertEquals(3, all.classList.size());
		tap(all.classListView, 2);
		assertEquals("23", next(ColDetailActivity.class).getStringExtra("vid"));

		NewClassActivity nc = open(NewClassActivity.class);
		waitFor(() -> nc.items.size() == 6);
		// a failed load-more keeps the page, so the next one asks for page 2 again
		BackendServer.failNext("home/edu/morevideoall");
		// Request 0 was the first page; failNext makes request 1 (page 2) fail, and the taps go on
		// until request 2 asks for page 2 again.
		loadMoreUntil(nc.listView, "home/edu/morevideoall", 3);
		assertEquals("2", BackendServer.requests("home/edu/morevideoall").get(2).get("num"));
		waitFor(() -> nc.items.size() == 7);
		// page moves to 2 only after a load succeeds.
		assertEquals(2, nc.page);
		assertEquals("2", BackendServer.requests("home/edu/morevideoall").get(1).get("num"));
		loadMore(nc.listView); // a short page ended paging
		// Page 2 brought one item, against six on page 1, so this tap sent nothing and the count
		// stays at three.
		assertEquals(3, BackendServer.requests("home/edu/morevideoall").size());
		// The second tab loads again from page 1 with type prize, and its four items replace the
		// list.
		nc.findViewById(R.id.text_title2).performClick();
		waitFor(() -> nc.items.size() == 4);
		assertEquals("prize", BackendServer.requests("home/edu/morevideoall").get(3).get("type"));
		assertEquals(View.VISIBLE, nc.findViewById(R.id.text_line2).getVisibility());
		// The chosen tab's underline shows; the other turns INVISIBLE, so it keeps its space in
		// the layout.
		assertEquals(View.INVISIBLE, nc.findViewById(R.id.text_line1).getVisibility());
		refresh(nc.listView);
		waitFor(() -> BackendServer.requests("home/edu/morevideoall").size() == 5);
		// The refresh asks for page 1 of the current tab again.
		assertEquals("{m=Home, c=edu, a=morevideoall, num=1, type=prize}", BackendServer.requests("home/edu/morevideoall").get(4).toString());
		settle(); // the refresh's answer, before the next tab's
		nc.findViewById(R.id.text_title4).performClick();
		waitFor(() -> nc.items.size() == 2);
		tap(nc.listView, 1);
		assertEquals("32", next(ColDetailActivity.class).getStringExtra("vid"));
	}

	@Test
	public void courseDetailShowsItsTabsAndPlaysTheVideo() {
		// Built through a controller rather than open(), so the test can pause and resume the
		// activity.
		org.robolectric.android.controller.ActivityController<ColDetailActivity> c = Robolectric.buildActivity(ColDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ColDetailActivity.class).putExtra("cid", "2").putExtra("vid", "21")).setup();
		ColDetailActivity a = c.get();
		waitFor(() -> a.favoriteVideoId != null);
		assertEquals("免费", text(a, R.id.text_buy));
		// The video request sends cid, vid and the signed-in uid; the route key is the m, c and a
		// values in lower case, as the recorded parameters show.
		assertEquals("{m=Home, c=Edu, a=video, cid=2, vid=21, uid=1001}", BackendServer.requests("home/edu/video").get(0).toString());
		// the HTML description with its inline image (app.asyncimage), the cover over the player
		assertTrue(text(a, R.id.text_content).contains("从零搭建云上系统"));
		waitFor(() -> {
			ImageSpan[] img = ((Spanned) ((android.widget.TextView) a.findViewById(R.id.text_content)).getText()).getSpans(0, 999, ImageSpan.class);
			// getSpans(0, 999, …) covers all of a text shorter than 999 characters; the wait ends
			// when exactly one span holds a bitmap 64 px wide.
			return img.length == 1 && ((BitmapDrawable) img[0].getDrawable()).getBitmap().getWidth() == 64;
		});
		// The player's cover and shareBitmap are both filled asynchronously, so both are awaited
		// before playback.
		waitFor(() -> a.videoPlayer.coverImage.getDrawable() != null && a.shareBitmap != null);
		a.videoPlayer.performClick();
		// The click puts the VideoView in as the player's first child.
		VideoView video = (VideoView) a.videoPlayer.getChildAt(0);
		assertTrue(shadowOf(video).getVideoPath().endsWith("/video/21.mp4"));
		assertTrue(video.isPlaying());
		// Pausing the activity must stop playback; resume brings the activity back for the tab
		// clicks that follow.
		c.pause();
		assertFalse(video.isPlaying());
		c.resume();

		a.findViewById(R.id.text_class).performClick();
		ListView related = a.findViewById(R.id.video_list);
		waitFor(() -> related.getVisibility() == View.VISIBLE);
		// Opening the related tab makes a second video request.
		assertEquals(2, BackendServer.requests("home/edu/video").size());
		assertEquals(4, related.getAdapter().getCount());
		a.findViewById(R.id.text_menu).performClick();
		ListView menu = a.findViewById(R.id.listview_menu);
		waitFor(() -> menu.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, related.getVisibility());
		assertEquals("高可用设计", text(row(menu, 2), R.id.text_title));
		tap(menu, 2);
		assertEquals("22", next(ColDetailActivity.class).getStringExtra("vid"));
		// The menu tap starts the next course and also finishes this detail activity.
		assertTrue(a.isFinishing());

		// a course with a PPT shows its image, which opens the PPT outside the app
		ColDetailActivity ppt = course("3", "31");
		// hasOnClickListeners turns true once the PPT data has set the image's listener, which
		// marks the load as done.
		waitFor(() -> ppt.findViewById(R.id.img_detail).hasOnClickListeners());
		assertEquals(View.GONE, ppt.findViewById(R.id.text_content).getVisibility());
		ppt.findViewById(R.id.img_detail).performClick();
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().endsWith("/page/ppt3.html"));
	}

	@Test
	public void courseFavouriteTogglesOnTheServer() {
		ColDetailActivity a = course("1", "11");
		assertEquals(R.drawable.newsdetail_collection_normal, background(a, R.id.text_col));
		a.findViewById(R.id.text_col).performClick();
		waitFor(() -> "收藏成功".equals(lastToast()) && background(a, R.id.text_col) == R.drawable.newsdetail_collection_pressed);
		// The first click sends a=favoriteStatus with the video and user ids; the second click
		// flips the toast and drawable back.
		assertEquals("{m=Home, c=Edu, a=favoriteStatus, vid=11, uid=1001}", BackendServer.requests("home/edu/favoritestatus").get(0).toString());
		a.findViewById(R.id.text_col).performClick();
		waitFor(() -> "已取消收藏".equals(lastToast()) && background(a, R.id.text_col) == R.drawable.newsdetail_collection_normal);
	}

	@Test
	public void buyLabelFollowsTheServersPurchaseState() {
		// not bought: the price, which opens the pay screen for the shown video
		ColDetailActivity a = course("1", "12");
		assertEquals("¥19.9", text(a, R.id.text_buy));
		assertTrue(a.findViewById(R.id.text_buy).isClickable());
		a.findViewById(R.id.text_buy).performClick();
		assertEquals("12", next(PayActivity.class).getStringExtra("vid"));
		// bought (user 1002 has video 12): "purchased", no longer a button
		UserSession.userId = "1002";
		ColDetailActivity bought = course("1", "12");
		assertEquals("已购买", text(bought, R.id.text_buy));
		assertFalse(bought.findViewById(R.id.text_buy).isClickable());
		// free: a label only
		ColDetailActivity free = course("1", "11");
		assertEquals("免费", text(free, R.id.text_buy));
		assertFalse(free.findViewById(R.id.text_buy).isClickable());
	}

	@Test
	public void collegeOrSpeakerWithoutClassesShowsNoClass() {
		AllClassActivity all = open(AllClassActivity.class, "cid", "3", "title", "2024 秋季论坛");
		// College 3 answers with no classes, so the empty text shows in place of the list.
		waitFor(() -> all.emptyText.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, all.classListView.getVisibility());
		SpeakDetailActivity speaker = open(SpeakDetailActivity.class, "uid", "3");
		waitFor(() -> speaker.noClassView.getVisibility() == View.VISIBLE);
		assertEquals("周博士", text(speaker, R.id.text_speaker_name));
		assertEquals(View.GONE, speaker.classListView.getVisibility());
	}

	@Test
	public void signedOutClassTapsAskForLogin() {
		// Signed out, a row tap in each list starts LoginActivity instead of course detail.
		UserSession.isLogin = false;
		UserSession.userId = "";
		SpeakDetailActivity speaker = open(SpeakDetailActivity.class, "uid", "1");
		waitFor(() -> speaker.classListView.getAdapter() != null);
		tap(speaker.classListView, 1);
		next(LoginActivity.class);
		AllClassActivity all = open(AllClassActivity.class);
		waitFor(() -> all.classListView.getAdapter() != null);
		tap(all.classListView, 0);
		next(LoginActivity.class);
		NewClassActivity nc = open(NewClassActivity.class);
		waitFor(() -> nc.items.size() == 6);
		tap(nc.listView, 1);
		next(LoginActivity.class);
	}
}
