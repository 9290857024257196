/*
 * Loads the user's collected items for MyCollectionActivity and rebuilds its list. onSuccess
 * clears activity.items and refills it from the JSON array that collectionType selects. onFinish
 * then shows either the empty-state text, or the list with a fresh CollectionAdapter over the same
 * items list. Each load replaces the list's content and never appends to it.
 */
package com.ellatro.doit;

import android.view.View;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.adapter.CollectionAdapter;
import com.ellatro.doit.model.UserProfile;
import com.ellatro.doit.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads collections into activity.items. collectionType picks the array: 1 reads textInfo, 2 reads
 * hyInfo, and any other value reads videoInfo. Each array fills different UserProfile fields.
 */
class MyCollectionCallback extends AsyncHttpResponseHandler {
    final MyCollectionActivity activity;
    private final int collectionType;

    MyCollectionCallback(MyCollectionActivity activity, int collectionType) {
        this.activity = activity;
        this.collectionType = collectionType;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtils.showLoadingDialog(activity);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        AppUtils.dismissProgress();
        try {
            // Items are cleared before parsing. A reply that fails to parse therefore leaves the
            // list empty, and onFinish shows the empty text.
            activity.items.clear();
            JSONObject jObject = new JSONObject(content);
            if (collectionType == 1) {
                JSONArray jArray = jObject.getJSONArray("textInfo");
                if (jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);
                        activity.item = new UserProfile();
                        // For textInfo and hyInfo rows, the row's id is stored through setAddress.
                        // Only videoInfo rows use setId.
                        activity.item.setAddress(jsonObject.getString("id"));
                        activity.item.setTitle(jsonObject.getString("post_title"));
                        // A row missing any key that is read throws JSONException and ends the
                        // loop. Rows added before it stay in items.
                        activity.items.add(activity.item);
                    }
                }
            } else if (collectionType == 2) {
                JSONArray jArray = jObject.getJSONArray("hyInfo");
                if (jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);
                        activity.item = new UserProfile();
                        activity.item.setAddress(jsonObject.getString("id"));
                        activity.item.setEventId(jsonObject.getString("eventId"));
                        activity.item.setUserId(jsonObject.getString("userId"));
                        activity.item.setTitle(jsonObject.getString("title"));
                        activity.item.setInfoUrl(jsonObject.getString("infoUrl"));
                        // isJoin is stored as its string value through setJoinState, with no
                        // conversion.
                        activity.item.setJoinState(jsonObject.getString("isJoin"));
                        activity.items.add(activity.item);
                    }
                }
            } else {
                JSONArray jArray = jObject.getJSONArray("videoInfo");
                if (jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);
                        activity.item = new UserProfile();
                        activity.item.setCourseId(jsonObject.getString("cid"));
                        activity.item.setId(jsonObject.getString("id"));
                        activity.item.setTitle(jsonObject.getString("title"));
                        activity.items.add(activity.item);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Only the progress dialog is closed here; items are left as they were.
        AppUtils.dismissProgress();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        try {
            // The choice depends on items alone. An empty array or a reply that failed to parse
            // shows emptyText and hides the list.
            if (activity.items.isEmpty()) {
                activity.emptyText.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            } else {
                activity.emptyText.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                // Each non-empty load builds a new adapter over items and sets it on the list,
                // replacing any earlier adapter.
                activity.adapter = new CollectionAdapter(activity, activity.items);
                activity.listView.setAdapter(activity.adapter);
            }
        } catch (Exception e) {
        }

    }

}
