/*
 * Swaps the detail screen's header as it scrolls. Past 50, the top bar shows the author's name and
 * small head image, and the in-page author view and head image hide; at 50 or less it is the other
 * way round.
 */
package com.ellatro.doit;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.doit.view.OnScrollChangedListener;

class ScrollVisibilityListener implements OnScrollChangedListener {

	final NewsDetailActivity activity;
	
	ScrollVisibilityListener(NewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollChanged(int scrollY) {
		try {
			if (scrollY > 50) {
				activity.topbarTitle.setVisibility(View.VISIBLE);
				activity.headTopImage.setVisibility(View.VISIBLE);
				activity.authorView.setVisibility(View.GONE);
				activity.headImage.setVisibility(View.GONE);
				// The top bar text is set only for a non-empty authorName, so otherwise it keeps
				// its earlier text.
				if (!TextUtils.isEmpty(activity.authorName)) {
					activity.topbarTitle.setText(activity.authorName);
					activity.topbarTitle.setTextSize(16);
				}
			} else {
				activity.topbarTitle.setVisibility(View.GONE);
				activity.headTopImage.setVisibility(View.GONE);
				activity.authorView.setVisibility(View.VISIBLE);
				activity.headImage.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {
		}
	}
}
