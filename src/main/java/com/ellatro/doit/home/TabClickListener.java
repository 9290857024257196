/*
 * Click listener for the tabs in titleContainer. It shows the indicator under the clicked tab,
 * sizes it from that tab's title width and hides every other indicator. Then it calls
 * loadUserInfo.
 */
package com.ellatro.doit.home;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.IdName;

class TabClickListener implements View.OnClickListener {
	final CollegeFragment fragment;

	TabClickListener(CollegeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View clickedView) {
		// Each tab's tag must be its Integer index in classTypes, matching its child position in
		// titleContainer.
		int selectedTabIndex = ((Integer) clickedView.getTag()).intValue();
		((IdName) fragment.classTypes.get(selectedTabIndex)).getId();
		// The loop runs to classTypes size, so titleContainer needs at least that many children,
		// each holding text_line and text_type.
		for (int tabIndex = 0; tabIndex < fragment.classTypes.size(); ++tabIndex) {
			View tabItem = fragment.titleContainer.getChildAt(tabIndex);
			TextView tabIndicator = (TextView) tabItem
					.findViewById(R.id.text_line);
			TextView tabTitle = (TextView) tabItem
					.findViewById(R.id.text_type);
			if (tabIndex == selectedTabIndex) {
				tabIndicator.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// 50 pixels narrower than the title: a 150-pixel title gives a 100-pixel
				// indicator.
				indicatorParams.width = (tabTitle.getWidth() - 50);
				// The height and top margin are raw pixel values, not dp.
				indicatorParams.height = 9;
				indicatorParams.gravity = Gravity.CENTER;
				indicatorParams.topMargin = 20;
				tabIndicator.setLayoutParams(indicatorParams);

				Log.i("data", "type-------" + tabTitle.getWidth());
			} else {
				// GONE also frees the indicator's space in the layout.
				tabIndicator.setVisibility(View.GONE);
			}

		}
		fragment.loadUserInfo();
	}
}
