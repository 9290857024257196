package com.ellatro.doit;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import com.sellelia.app.R;
import com.ellatro.doit.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CollegeJobsTest extends DoitTestBase {

	@Test
	public void explore() {
		UserSession.isLogin = true;
		UserSession.userId = "1002";
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ColDetailActivity.class).putExtra("cid", "1").putExtra("vid", "12").putExtra("title", "激励与授权");
		ColDetailActivity a = Robolectric.buildActivity(ColDetailActivity.class, i).setup().get();
		waitFor(() -> a.favoriteVideoId != null);
		waitFor(() -> a.videoPlayer.coverImage.getDrawable() != null);
		System.out.println("X title " + text(a, R.id.ehui_topbar_title_TextView) + " buy " + text(a, R.id.text_buy) + " clickable " + a.findViewById(R.id.text_buy).isClickable());
		System.out.println("X content " + text(a, R.id.text_content) + " vis " + a.findViewById(R.id.text_content).getVisibility());
		System.out.println("X menu " + a.menuItems.size() + " video " + a.videoItems.size() + " share " + a.shareUrl + " bitmap " + a.shareBitmap);
		a.findViewById(R.id.text_menu).performClick();
		waitFor(() -> a.findViewById(R.id.listview_menu).getVisibility() == View.VISIBLE);
		ListView menu = a.findViewById(R.id.listview_menu);
		System.out.println("X menu count " + menu.getAdapter().getCount());
		a.findViewById(R.id.text_class).performClick();
		waitFor(() -> a.findViewById(R.id.video_list).getVisibility() == View.VISIBLE);
		ListView vl = a.findViewById(R.id.video_list);
		System.out.println("X class count " + vl.getAdapter().getCount());
		a.findViewById(R.id.text_col).performClick();
		waitFor(() -> lastToast() != null);
		System.out.println("X toast " + lastToast() + BackendServer.requests("home/edu/favoritestatus"));
	}
}
