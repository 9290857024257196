package com.ellatro.doit;

import com.ellatro.doit.adapter.KeywordAdapter;
import com.e.a.a.h;

import org.json.JSONArray;
import org.json.JSONObject;

class KeywordListCallback extends h {

    final NewsSearchActivity activity;

    KeywordListCallback(NewsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(String content) {
        super.a(content);
        try {
            JSONArray array = new JSONArray(content);
            if (array.length() > 0) {
                for (int index = 0; index < array.length(); index++) {
                    JSONObject json = array.getJSONObject(index);
                    String keyword = json.getString("keyword");
                    activity.hotWords.add(keyword);
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void a(Throwable error, String content) {
        super.a(error, content);
        activity.dismissLoading();
    }

    @Override
    public void b() {
        super.b();
        activity.dismissLoading();
        try {
            activity.hotAdapter = new KeywordAdapter(activity, activity.hotWords);
            activity.hotGrid.setAdapter(activity.hotAdapter);
        } catch (Exception e) {
        }
    }
}
