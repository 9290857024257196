/*
 * Opens a new NewsDetailActivity for the related article at the stored position. It records that
 * position as aboutIndex on the current activity and passes the item's contentId as the "newsid"
 * extra.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.view.View;

import com.ellatro.doit.model.NameValue;

class RelatedNewsClickListener implements View.OnClickListener {
	final NewsDetailActivity activity;
	
	private final int position;
	
	RelatedNewsClickListener(NewsDetailActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		activity.aboutIndex = position;
		Intent intent = new Intent(activity, NewsDetailActivity.class);
		intent.putExtra("newsid", ((NameValue) activity.newsAboutList.get(activity.aboutIndex)).getContentId());
		activity.startActivity(intent);
	}
}
