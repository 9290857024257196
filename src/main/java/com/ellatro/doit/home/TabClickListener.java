package com.ellatro.doit.home;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.IdName;

/**
 * Shows the underline of the tapped tab only, then reloads user info.
 */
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
		for (int tabIndex = 0; tabIndex < fragment.classTypes.size(); ++tabIndex) {
			View mTabItem = fragment.titleContainer.getChildAt(tabIndex);
			TextView mTabItemIndicator = (TextView) mTabItem
					.findViewById(R.id.text_line);
			TextView mTabItemTitle = (TextView) mTabItem
					.findViewById(R.id.text_type);
			if (tabIndex == selectedTabIndex) {
				mTabItemIndicator.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The underline is 50px narrower than the title. getWidth is 0 before the title is
				// laid out.
				pa.width = (mTabItemTitle.getWidth() - 50);
				pa.height = 9;
				// 17 is Gravity.CENTER.
				pa.gravity = 17;
				pa.topMargin = 20;
				mTabItemIndicator.setLayoutParams(pa);

				Log.i("data", "type-------" + mTabItemTitle.getWidth());
			} else {
				mTabItemIndicator.setVisibility(View.GONE);
			}

		}
		fragment.loadUserInfo();
	}
}
