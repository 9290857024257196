/*
 * Reads ad settings for DoitActivity. onSuccess parses a JSON array of ad entries into fields.
 * onFinish acts only when the stored isshow value is 1: it builds a cache file path, saves that
 * path and the ad url in preferences, and asks DoitActivity to download the picture.
 */
package com.ellatro.doit;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.AppUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

class AdConfigCallback extends AsyncHttpResponseHandler {
    final DoitActivity doitActivity;
    private String adTitle;
    private String adUrl;
    private String adPicture;
    /**
     * Defaults to 0, so a failed request, an empty array or a parse error leaves onFinish doing
     * nothing.
     */
    private int adVisible;

    AdConfigCallback(DoitActivity doitActivity) {
        this.doitActivity = doitActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        if (response != null) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                if (jsonArray.length() > 0) {
                    // Every entry overwrites the same four fields, so for entries [A, B] only B's
                    // title, url, picture and isshow reach onFinish.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject adJson = jsonArray.getJSONObject(i);
                        adTitle = adJson.getString("title");
                        adUrl = adJson.getString("url");
                        adPicture = adJson.getString("picture");
                        adVisible = adJson.getInt("isshow");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (adVisible == 1) {
            String cacheDirPath = doitActivity.context.getCacheDir().getAbsolutePath() + "/";
            // The name hashes a fixed string rather than the ad url, so every ad maps to the same
            // cache file path.
            String adFileName = AppUtils.md5("ad_url") + ".jpg";
            doitActivity.cacheFile = new File(cacheDirPath, adFileName);
            AppUtils.putStringPref(doitActivity.context, "sp_adpath_key", cacheDirPath + adFileName);
            AppUtils.putStringPref(doitActivity.context, "sp_ad_url", adUrl);
            doitActivity.downloadUrl(adPicture);
        }
    }
}
