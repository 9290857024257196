/*
 * Loads one page of search results into NewsSearchActivity, with loadType choosing an initial
 * load, a refresh or a load-more. onSuccess turns a JSON array into KeyValueItem rows in
 * activity.results and sets whether more can load. onFinish closes the matching list state,
 * refreshes the adapter and advances page after a parsed load-more.
 */
package com.ellatro.doit;

import com.ellatro.doit.model.KeyValueItem;
import com.ellatro.doit.util.UserSession;
import com.async.http.client.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class NewsSearchCallback extends AsyncHttpResponseHandler {

    final NewsSearchActivity activity;
    private final int loadType;
    /**
     * True only when the whole reply parsed without an exception.
     */
    private boolean parsed;

    NewsSearchCallback(NewsSearchActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            // An initial load clears before parsing, so a reply that is not an array still empties
            // the list.
            if (loadType == UserSession.LOAD_INIT) {
                activity.results.clear();
            }
            JSONArray resultArray = new JSONArray(content);
            // A refresh clears only after the array parses, so old rows survive a bad reply.
            if (loadType == UserSession.LOAD_REFRESH) {
                activity.results.clear();
            }
            // A full page suggests more rows exist: with pageSize 10, ten rows show the footer and
            // seven rows hide it.
            if (resultArray.length() == activity.pageSize) {
                activity.resultList.setCanLoadMore(true);
                activity.resultList.showFooterView();
            } else {
                activity.resultList.setCanLoadMore(false);
                activity.resultList.hideFooterView();
            }
            if (resultArray.length() > 0) {
                for (int index = 0; index < resultArray.length(); index++) {
                    JSONObject resultJson = resultArray.getJSONObject(index);
                    // A row missing a field throws here; rows before it stay added and parsed
                    // stays false.
                    String id = resultJson.getString("contentid");
                    String title = resultJson.getString("title");
                    String summary = resultJson.getString("content");
                    String time = resultJson.getString("inputtime");
                    activity.currentItem = new KeyValueItem();
                    activity.currentItem.setId(id);
                    activity.currentItem.setTitle(title);
                    activity.currentItem.setSummary(summary);
                    activity.currentItem.setInputTime(time);
                    activity.results.add(activity.currentItem);
                }
            }
            parsed = true;
        } catch (Exception ex) {
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.dismissLoading();
        if (loadType == UserSession.LOAD_INIT) {
            activity.dismissLoading();
        } else if (loadType == UserSession.LOAD_REFRESH) {
            activity.resultList.onRefreshComplete();
        } else {
            activity.resultList.onLoadMoreComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // For an initial load dismissLoading runs twice, here and in the branch below.
        activity.dismissLoading();
        if (loadType == UserSession.LOAD_INIT) {
            activity.dismissLoading();
        } else if (loadType == UserSession.LOAD_REFRESH) {
            activity.resultList.onRefreshComplete();
        } else {
            activity.resultList.onLoadMoreComplete();
        }
        try {
            activity.resultAdapter.notifyDataSetChanged();
            // Only a parsed load-more advances page, so a failed one asks for the same page next
            // time.
            if (loadType == UserSession.LOAD_MORE && parsed) {
                activity.page += 1;
            }
        } catch (Exception e) {
            // If the adapter refresh throws, load-more is turned off before the refresh is tried
            // again.
            try {
                activity.resultList.setCanLoadMore(false);
                activity.resultList.hideFooterView();
                activity.resultAdapter.notifyDataSetChanged();
            } catch (Exception er) {
            }
        }
    }
}
