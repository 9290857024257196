/*
 * Checks the college tab of the main screen. open builds DoitActivity, taps the second tab button,
 * runs the fragment transaction and waits until the list adapter and the banner adapter are both
 * filled from the backend. The first test reads the fragment's fields and row views, then taps
 * speakers, rows, tiles, banners and the "more" links, checking each started intent through next.
 * The second test taps a category tab and checks that the reload replaces rows instead of adding
 * to them.
 */
package com.ellatro.doit.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.sellelia.app.R;
import com.ellatro.doit.AllClassActivity;
import com.ellatro.doit.AllSpeakerActivity;
import com.ellatro.doit.ColDetailActivity;
import com.ellatro.doit.DoitActivity;
import com.ellatro.doit.DoitTestBase;
import com.ellatro.doit.LoginActivity;
import com.ellatro.doit.NewClassActivity;
import com.ellatro.doit.SpeakDetailActivity;
import com.ellatro.doit.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CollegeFragmentTest extends DoitTestBase {

	private CollegeFragment college;

	private CollegeFragment open() {
		DoitActivity main = Robolectric.buildActivity(DoitActivity.class).setup().get();
		main.findViewById(R.id.btn2_event).performClick();
		// Without running the pending transaction, the content frame would not hold
		// CollegeFragment yet and the cast below would fail or read the wrong fragment.
		main.getFragmentManager().executePendingTransactions();
		college = (CollegeFragment) main.getFragmentManager().findFragmentById(R.id.content_frame);
		// The list and the banners load separately, so both are waited for before any test reads
		// them.
		waitFor(() -> college.collegeListView.getAdapter() != null && college.bannerAdapter != null);
		return college;
	}

	/**
	 * Consumes the next started intent and checks its target class, so calling it after each tap
	 * pairs that tap with the screen it opened; a tap that started nothing gives a null intent and
	 * fails here.
	 */
	private static Intent next(Class<?> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void tap(android.widget.AdapterView<?> list, int position) {
		// Passes a null view with the id equal to the position, which is all an item click
		// listener that reads only the position needs.
		list.performItemClick(null, position, position);
	}

	@Test
	public void collegeHomeShowsItsSectionsAndOpensTheTappedOne() {
		open();
		// signed out, tiles and banners ask for a login
		tap(college.classGrid, 1);
		next(LoginActivity.class);
		college.bannerPager.getChildAt(0).performClick();
		next(LoginActivity.class);
		UserSession.isLogin = true;
		// banners with dots, category tabs, the header image
		assertEquals(3, college.bannerItems.size());
		assertEquals(View.VISIBLE, college.pointContainer.getVisibility());
		assertEquals(View.VISIBLE, college.pointButton2.getVisibility());
		assertEquals(View.GONE, college.pointButton3.getVisibility());
		assertEquals("管理", text(college.titleContainer.getChildAt(1), R.id.text_type));
		waitFor(() -> college.bannerImage.getDrawable() instanceof BitmapDrawable);
		// speaker row, "new" and class grids, college list
		ViewGroup speakers = college.rootView.findViewById(R.id.linear_speaker);
		assertEquals(3, speakers.getChildCount());
		assertEquals("刘总", text(speakers.getChildAt(1), R.id.text_speaker_name));
		assertEquals(4, college.newClassGrid.getAdapter().getCount());
		assertEquals(7, college.classGrid.getAdapter().getCount());
		View tile = college.classGrid.getAdapter().getView(1, null, college.classGrid);
		assertEquals("激励与授权", text(tile, R.id.text_class_name));
		assertEquals("陈教授 | 管理学院教授", text(tile, R.id.text_class_author));
		assertEquals("¥19.90", text(tile, R.id.text_class_time));
		View row = college.collegeListView.getAdapter().getView(1, null, college.collegeListView);
		assertEquals("技术沙龙", text(row, R.id.text_college_title));
		assertEquals("北京", text(row, R.id.text_college_address));
		// the row recycled for a college with no place or date yet
		row = college.collegeListView.getAdapter().getView(2, row, college.collegeListView);
		assertEquals(View.GONE, row.findViewById(R.id.text_college_address).getVisibility());
		assertEquals("", text(row, R.id.text_college_time));

		speakers.getChildAt(1).performClick();
		// Tapping the second speaker passes its uid, 2, to the speaker detail screen.
		assertEquals("2", next(SpeakDetailActivity.class).getStringExtra("uid"));
		tap(college.collegeListView, 1);
		Intent intent = next(AllClassActivity.class);
		assertEquals("2", intent.getStringExtra("cid"));
		assertEquals("技术沙龙", intent.getStringExtra("title"));
		tap(college.classGrid, 1);
		intent = next(ColDetailActivity.class);
		// The class tile at position 1 opens course 1 with video 12 and its title; the new-class
		// tile at position 0 carries video 32.
		assertEquals("1", intent.getStringExtra("cid"));
		assertEquals("12", intent.getStringExtra("vid"));
		assertEquals("激励与授权", intent.getStringExtra("title"));
		tap(college.newClassGrid, 0);
		assertEquals("32", next(ColDetailActivity.class).getStringExtra("vid"));
		// The last banner opens course 1 with no vid extra at all.
		college.bannerPager.getChildAt(college.bannerPager.getChildCount() - 1).performClick();
		intent = next(ColDetailActivity.class);
		assertEquals("1", intent.getStringExtra("cid"));
		assertNull(intent.getStringExtra("vid"));
		college.rootView.findViewById(R.id.text_speaker_more).performClick();
		next(AllSpeakerActivity.class);
		college.rootView.findViewById(R.id.text_newclass_more).performClick();
		next(NewClassActivity.class);
		college.rootView.findViewById(R.id.text_class_more).performClick();
		// The all-classes link sends no cid, unlike a college row, which sends its own cid of 2.
		assertNull(next(AllClassActivity.class).getStringExtra("cid"));
	}

	@Test
	public void categoryTabUnderlinesItselfAndReloadsWithoutDoublingRows() {
		open();
		View tab = college.titleContainer.getChildAt(1);
		Object before = college.classGrid.getAdapter();
		tab.performClick();
		// Waits for a different adapter object rather than a count change, because the counts
		// after the reload equal the first load's.
		waitFor(() -> college.classGrid.getAdapter() != before);
		// Two requests to home/edu/user: the first load and the reload from the tab.
		assertEquals(2, BackendServer.requests("home/edu/user").size());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.text_line).getVisibility());
		assertEquals(View.GONE, college.titleContainer.getChildAt(0).findViewById(R.id.text_line).getVisibility());
		// The counts match the first load (3 speakers, 7 classes, 4 new classes, 3 colleges), so
		// the reload replaced the rows instead of appending to them.
		assertEquals(3, ((ViewGroup) college.rootView.findViewById(R.id.linear_speaker)).getChildCount());
		assertEquals(7, college.classGrid.getAdapter().getCount());
		assertEquals(4, college.newClassGrid.getAdapter().getCount());
		assertEquals(3, college.collegeListView.getAdapter().getCount());
	}
}
