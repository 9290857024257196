/*
 * Tests the main screen's tab bar, left menu, home feed and banner timer. home builds
 * DoitActivity, keeps it in a field, and waits until the home fragment holds 6 news items, 2
 * banners and 3 categories. content reads whichever fragment currently fills the content frame.
 * Each tab tap is followed by executePendingTransactions, so the fragment swap is in place before
 * the next check.
 */
package com.ellatro.doit.home;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sellelia.app.R;
import com.ellatro.doit.DoitActivity;
import com.ellatro.doit.DoitTestBase;
import com.ellatro.doit.NewsSearchActivity;
import com.ellatro.doit.model.NewsBean;
import com.ellatro.doit.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends DoitTestBase {

	private DoitActivity main;

	private android.app.Fragment content() {
		return main.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	private HomeFragment home() {
		main = Robolectric.buildActivity(DoitActivity.class).setup().get();
		HomeFragment home = (HomeFragment) content();
		// All three lists must be filled before a test reads them; 6, 2 and 3 are the first-load
		// counts the assertions below build on.
		waitFor(() -> home.allNewsList.size() == 6 && home.bannerList.size() == 2 && home.categoryList.size() == 3);
		return home;
	}

	@Test
	public void tabsSwapFragmentsAndBackTwiceLeaves() {
		home();
		main.findViewById(R.id.btn2_event).performClick();
		main.getFragmentManager().executePendingTransactions();
		assertTrue(content() instanceof CollegeFragment);
		// The college tab shows the top bar with its title, while the personal tab further down
		// hides it.
		assertEquals("学院", text(main, R.id.ehui_topbar_title_TextView));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ehui_topbar_layout).getVisibility());
		main.findViewById(R.id.btn1_hd).performClick();
		main.getFragmentManager().executePendingTransactions();
		assertTrue(content() instanceof EventListFragment);
		main.findViewById(R.id.btn4_personal).performClick();
		main.getFragmentManager().executePendingTransactions();
		assertTrue(content() instanceof PersonalFragment);
		assertEquals(View.GONE, main.findViewById(R.id.ehui_topbar_layout).getVisibility());
		main.findViewById(R.id.btn3_news).performClick();
		main.getFragmentManager().executePendingTransactions();
		assertTrue(content() instanceof HomeFragment);
		main.findViewById(R.id.ehui_search_right_Button).performClick();
		assertNotNull(startNext(NewsSearchActivity.class));

		// The first back press only shows a toast and leaves the activity open; the second press
		// finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void leftMenuCategoryOpensANewHomePage() {
		home();
		LeftMenuFragment menu = (LeftMenuFragment) main.getFragmentManager().findFragmentByTag("news");
		// The menu fills its own items; the item click at position 1 picks the second, titled 技术.
		waitFor(() -> menu.menuItems.size() == 2);
		HomeFragment before = (HomeFragment) content();
		menu.menuListView.performItemClick(null, 1, 1);
		main.getFragmentManager().executePendingTransactions();
		// A new HomeFragment instance replaces the old one instead of reloading it in place.
		assertNotSame(before, content());
		assertEquals("技术", text(main, R.id.ehui_topbar_title_TextView));
		assertTrue(UserSession.categoryUrl.endsWith("/page/cat2.html"));
	}

	@Test
	public void homeFeedLoadsAndPagesAllNews() {
		HomeFragment home = home();
		assertEquals(3, home.newsList.size());
		assertFalse(home.videoList.isEmpty());
		assertEquals(View.VISIBLE, home.specialPagerContainer.getVisibility());
		assertEquals("推荐", text(home.titleContainer.getChildAt(0), R.id.text_news_title));
		assertEquals(View.VISIBLE, home.pointButton1.getVisibility());
		assertEquals(View.GONE, home.pointButton2.getVisibility());

		loadMore(home.allNewsListView);
		// Load-more adds 2 to the 6 rows, giving 8; the second topnews request carries num 2 and
		// page becomes 2.
		waitFor(() -> home.allNewsList.size() == 8);
		assertEquals(2, home.page);
		assertEquals("2", BackendServer.requests("home/index/topnews").get(1).get("num"));
		// the last page turns load-more off: another tap sends nothing
		loadMore(home.allNewsListView);
		// Still 2 requests after another tap, because the short last page switched load-more off.
		assertEquals(2, BackendServer.requests("home/index/topnews").size());

		// a category tab loads that category from its first page
		home.titleContainer.getChildAt(1).performClick();
		waitFor(() -> home.allNewsList.size() == 4);
		// The tab at index 1 asks home/index/news for catid 1 and replaces the list with its 4
		// rows.
		assertEquals("1", BackendServer.requests("home/index/news").get(0).get("catid"));
		assertEquals(View.VISIBLE, home.titleContainer.getChildAt(1).findViewById(R.id.text_news_title_line).getVisibility());
		assertEquals(View.INVISIBLE, home.titleContainer.getChildAt(0).findViewById(R.id.text_news_title_line).getVisibility());

		// The item is read through getItemAtPosition with the same position the click uses, so
		// header rows are counted the same way on both sides.
		NewsBean first = (NewsBean) home.allNewsListView.getItemAtPosition(1);
		home.allNewsListView.performItemClick(null, 1, 1);
		assertEquals(first.getContentId(), shadowOf(main).getNextStartedActivity().getStringExtra("newsid"));
	}

	private static int dot(View button) {
		// Reads which drawable resource the dot's background came from, to tell the blue dot from
		// the gray one.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void bannerTimerRotatesAndWraps() {
		HomeFragment home = home();
		assertEquals(1, home.bannerTimerState);
		// run() is called on the test thread instead of start(); with 2 banners the first step
		// moves the blue dot to the second banner and the second step wraps back to index 0.
		new BannerRotateThread(home).run();
		View first = home.pointContainer.getChildAt(0), second = home.pointContainer.getChildAt(1);
		waitFor(() -> dot(second) == R.drawable.homepage_point_blue);
		assertEquals(R.drawable.homepage_point_gray, dot(first));
		new BannerRotateThread(home).run();
		waitFor(() -> dot(first) == R.drawable.homepage_point_blue);
		assertEquals(0, home.currentBannerIndex);
	}
}
