/*
 * Runs the app from its launch screen as a user would, against the recorded backend, and prints
 * what the main screen shows. WelcomeActivity is set up, and the main looper is advanced past its
 * delay. The guide it opens is paged to its third page and closed with its button. The main screen
 * that follows is read once its news list holds more than two entries. print reads the text of
 * each child of a layout, and printList prints the titles of the NewsBean items in a list adapter.
 */
package com.ellatro.doit;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sellelia.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher under the application from the manifest, against the backend stand-in,
 * through the first-run guide to the main screen, whose content it prints.
 * Run: mvn -q test -Dtest=StartApp
 */
public class StartApp extends DoitTestBase {

	@Test
	public void start() {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Advances the main looper's clock by 1600 ms so the welcome screen's delayed step runs
		// and the guide activity is started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		AdvActivity guide = startNext(AdvActivity.class);
		((ViewPager) guide.findViewById(R.id.guide_view_pager)).setCurrentItem(2);
		// The close button is tapped only after paging to index 2, the third guide page.
		guide.findViewById(R.id.img_guide_ty).performClick();
		DoitActivity main = startNext(DoitActivity.class);
		ListView news = (ListView) main.findViewById(R.id.listview_allnews);
		waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() > 2);
		System.out.println("== Doit main screen ==");
		// With id 0 each child of the tab row, the parent of the news tab button, is read as a
		// TextView itself.
		print("tabs:", (ViewGroup) main.findViewById(R.id.btn3_news).getParent(), 0);
		print("categories:", (ViewGroup) main.findViewById(R.id.linear_title), R.id.text_news_title);
		ViewPager banners = (ViewPager) main.findViewById(R.id.homepage_view_pager);
		System.out.print("banners:");
		for (int i = 0; i < banners.getChildCount(); i++) {
			System.out.print(" [" + text(banners.getChildAt(i), R.id.text_news_title) + "]");
		}
		System.out.println();
		printList("headlines:", (ListView) main.findViewById(R.id.listview_news), 0);
		// The news list is printed from index 1, skipping position 0, while the headline list
		// starts at 0.
		printList("news:", news, 1);
	}

	private static void print(String label, ViewGroup group, int id) {
		System.out.print(label);
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// An id of 0 means the child is itself the TextView; any other id is looked up inside
			// the child, and a view that is not a TextView throws ClassCastException.
			System.out.print(" [" + ((TextView) (id == 0 ? child : child.findViewById(id))).getText() + "]");
		}
		System.out.println();
	}

	private static void printList(String label, ListView list, int first) {
		System.out.println(label);
		for (int i = first; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Items that are not NewsBean print nothing, so other item types in the adapter are
			// skipped without error.
			if (item instanceof com.ellatro.doit.model.NewsBean) {
				System.out.println("  " + ((com.ellatro.doit.model.NewsBean) item).getTitle());
			}
		}
	}
}
