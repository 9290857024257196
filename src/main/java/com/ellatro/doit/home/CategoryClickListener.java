package com.ellatro.doit.home;

import android.view.View;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.ContactInfo;
import com.ellatro.doit.util.UserSession;

/**
 * A category tab on the home page: underlines it, loads its news from the first page and scrolls
 * the tab to the middle, as the news list screen does with its own tabs.
 */
class CategoryClickListener implements View.OnClickListener {

	final HomeCategoryCallback callback;

	CategoryClickListener(HomeCategoryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		HomeFragment home = callback.home;
		int index = (Integer) view.getTag();
		home.categoryId = ((ContactInfo) home.categoryList.get(index)).getCategoryId();
		for (int i = 0; i < home.titleContainer.getChildCount(); i++) {
			TextView line = (TextView) home.titleContainer.getChildAt(i)
					.findViewById(R.id.text_news_title_line);
			line.setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
		}
		home.page = 1;
		home.loadNews(home.categoryId, home.page, UserSession.LOAD_INIT);
		int off = view.getLeft() - home.screenWidth / 2 + view.getWidth() / 2;
		home.titleScroll.smoothScrollTo(off, 0);
	}
}
