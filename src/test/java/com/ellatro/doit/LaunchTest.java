package com.ellatro.doit;

import android.os.Looper;
import android.view.View;

import com.sellelia.app.R;
import com.ellatro.doit.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends DoitTestBase {

	@Test
	public void firstRunShowsGuideThenMainScreen() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertTrue(welcome.isFinishing());
		AdvActivity guide = startNext(AdvActivity.class);
		View enter = guide.findViewById(R.id.img_guide_ty);
		assertEquals(View.GONE, enter.getVisibility());
		((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_view_pager)).setCurrentItem(2);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		startNext(DoitActivity.class);
		assertTrue(AppUtils.getBooleanPref(guide, "isGuide"));
	}
}
