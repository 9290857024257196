/*
 * Fills the search screen's hot-keyword grid from an HTTP response. onSuccess parses a JSON array
 * of objects and appends each "keyword" value to the activity's hotWords list. onFinish hides the
 * loading view and binds a new KeywordAdapter over that list.
 */
package com.ellatro.doit;

import com.ellatro.doit.adapter.KeywordAdapter;
import com.async.http.client.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class KeywordListCallback extends AsyncHttpResponseHandler {

    final NewsSearchActivity activity;

    KeywordListCallback(NewsSearchActivity activity) {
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
            JSONArray array = new JSONArray(content);
            if (array.length() > 0) {
                for (int index = 0; index < array.length(); index++) {
                    JSONObject json = array.getJSONObject(index);
                    String keyword = json.getString("keyword");
                    // Words are appended rather than replacing earlier ones. A malformed element
                    // stops the loop but keeps the words already added.
                    activity.hotWords.add(keyword);
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.dismissLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissLoading();
        try {
            // A new adapter is built on every finish, so after a failed request the grid shows
            // whatever hotWords already held.
            activity.hotAdapter = new KeywordAdapter(activity, activity.hotWords);
            activity.hotGrid.setAdapter(activity.hotAdapter);
        } catch (Exception e) {
        }
    }
}
