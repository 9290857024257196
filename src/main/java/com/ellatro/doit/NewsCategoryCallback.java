/*
 * Loads the news category list and builds the title bar from it. onSuccess puts a local first
 * entry with no id ahead of the server's categories in activity.categories. onFinish takes entry
 * 0's id as categoryId and inflates one title item per category. Each item is tagged with its
 * index and its clicks go to the activity.
 */
package com.ellatro.doit;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sellelia.app.R;
import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.model.ContactInfo;

import org.json.JSONArray;
import org.json.JSONObject;

class NewsCategoryCallback extends AsyncHttpResponseHandler {

	final NewsListActivity activity;

	NewsCategoryCallback(NewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			JSONArray categoryArray = new JSONArray(content);
			// When the body parses as an array, index 0 is this local entry, and its categoryId is
			// not set here.
			activity.category = new ContactInfo();
			activity.category.setCategoryName("推荐");
			activity.categories.add(activity.category);
			if (categoryArray.length() > 0) {
				for (int i = 0; i < categoryArray.length(); i++) {
					JSONObject categoryJson = categoryArray.getJSONObject(i);
					activity.category = new ContactInfo();
					activity.category.setCategoryId(categoryJson.getString("catid"));
					activity.category.setCategoryName(categoryJson.getString("catname"));
					activity.category.setUrl(categoryJson.getString("url"));
					activity.categories.add(activity.category);
				}
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		try {
			if (activity.categories != null) {
				// If categories is empty, for example after a parse failure, get(0) throws, and
				// the catch leaves the title bar untouched.
				activity.categoryId = activity.categories.get(0)
						.getCategoryId();
				for (int j = 0; j < activity.categories.size(); j++) {
					View titleItem = LayoutInflater.from(activity).inflate(
							R.layout.news_title_item, null);
					TextView title = (TextView) titleItem
							.findViewById(R.id.text_news_title);
					TextView line = (TextView) titleItem
							.findViewById(R.id.text_news_title_line);
					// Only the first item's underline starts visible. INVISIBLE, rather than GONE,
					// keeps the space of the others.
					if (j == 0) {
						line.setVisibility(View.VISIBLE);
					} else {
						line.setVisibility(View.INVISIBLE);
					}
					title.setText(activity.categories.get(j).getCategoryName());
					activity.titleBar.addView(titleItem);
					titleItem.setTag(j);
					titleItem.setOnClickListener(activity);
				}
			}
		} catch (Exception ex) {
		}
	}
}
