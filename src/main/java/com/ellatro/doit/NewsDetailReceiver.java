/*
 * Reloads the current article through loadNews(newsId) on every broadcast it receives, without
 * reading the intent.
 */
package com.ellatro.doit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewsDetailReceiver extends BroadcastReceiver {
	final NewsDetailActivity activity;
	
	NewsDetailReceiver(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadNews(activity.newsId);
	}
}
