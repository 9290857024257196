/*
 * Opens NewsDetailActivity from the owning NewsAdapter's context and passes owner.newsId under the
 * "newsid" extra; newsId is read at tap time, not when the listener is built.
 */
package com.ellatro.doit.adapter;

import android.content.Intent;
import android.view.View;

import com.ellatro.doit.NewsDetailActivity;

class NewsClickListener implements View.OnClickListener {

	NewsClickListener(NewsAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View view) {
		final Intent intent = new Intent(owner.context,
				NewsDetailActivity.class);
		intent.putExtra("newsid", owner.newsId);
		owner.context.startActivity(intent);
	}

	final NewsAdapter owner;
}
