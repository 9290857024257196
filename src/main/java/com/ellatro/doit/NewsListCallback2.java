package com.ellatro.doit;

import com.ellatro.doit.model.KeyValueItem;
import com.ellatro.doit.util.UserSession;
import com.e.a.a.h;

import org.json.JSONArray;
import org.json.JSONObject;

class NewsListCallback2 extends h {

    final NewsSearchActivity activity;
    private final int loadType;
    private boolean parsed;

    NewsListCallback2(NewsSearchActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void a() {
        super.a();
        activity.showLoading();
    }

    @Override
    public void a(String content) {
        super.a(content);
        try {
            if (loadType == UserSession.typeFirstLoad) {
                activity.results.clear();
            }
            JSONArray array = new JSONArray(content);
            if (loadType == UserSession.typeRefresh) {
                activity.results.clear();
            }
            if (array.length() == activity.pageSize) {
                activity.resultList.setCanLoadMore(true);
                activity.resultList.showFooterView();
            } else {
                activity.resultList.setCanLoadMore(false);
                activity.resultList.hideFooterView();
            }
            if (array.length() > 0) {
                for (int index = 0; index < array.length(); index++) {
                    JSONObject json = array.getJSONObject(index);
                    String id = json.getString("contentid");
                    String title = json.getString("title");
                    String summary = json.getString("content");
                    String time = json.getString("inputtime");
                    activity.currentItem = new KeyValueItem();
                    activity.currentItem.setId(id);
                    activity.currentItem.setName(title);
                    activity.currentItem.setUrl(summary);
                    activity.currentItem.setRemark(time);
                    activity.results.add(activity.currentItem);
                }
            }
            parsed = true;
        } catch (Exception ex) {
        }
    }

    @Override
    public void a(Throwable error, String content) {
        super.a(error, content);
        activity.dismissLoading();
        if (loadType == UserSession.typeFirstLoad) {
            activity.dismissLoading();
        } else if (loadType == UserSession.typeRefresh) {
            activity.resultList.onRefreshComplete();
        } else {
            activity.resultList.onLoadMoreComplete();
        }
    }

    @Override
    public void b() {
        super.b();
        activity.dismissLoading();
        if (loadType == UserSession.typeFirstLoad) {
            activity.dismissLoading();
        } else if (loadType == UserSession.typeRefresh) {
            activity.resultList.onRefreshComplete();
        } else {
            activity.resultList.onLoadMoreComplete();
        }
        try {
            activity.resultAdapter.notifyDataSetChanged();
            if (loadType == UserSession.typeLoadMore && parsed) {
                activity.page += 1;
            }
        } catch (Exception e) {
            try {
                activity.resultList.setCanLoadMore(false);
                activity.resultList.hideFooterView();
                activity.resultAdapter.notifyDataSetChanged();
            } catch (Exception er) {
            }
        }
    }
}
