/*
 * Loads the record screen from a response holding a "videodata" array. onSuccess clears the
 * activity's records, builds one ContentInfo per element and appends it. It sets resultCode to -1
 * when the array is empty or parsing fails. onFinish then either shows the list through a new
 * RecordAdapter or shows the no-record view.
 */
package com.ellatro.doit;

import android.view.View;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.adapter.RecordAdapter;
import com.ellatro.doit.model.ContentInfo;
import com.ellatro.doit.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class RecordListCallback extends AsyncHttpResponseHandler {
    /**
     * Starts at 0. Only -1 is tested, so any other value means the list is shown.
     */
    private int resultCode;
    final RecodeListActivity activity;

    RecordListCallback(RecodeListActivity activity) {
        this.activity = activity;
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
            // Clearing first means an empty reply or early parse error leaves no stale entries
            // from an earlier load.
            activity.records.clear();
            JSONObject json = new JSONObject(content);
            JSONArray array = json.getJSONArray("videodata");
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // currentRecord is an activity field used for the element being built. Each
                    // pass replaces it with a new object, so entries already in records are not
                    // overwritten.
                    activity.currentRecord = new ContentInfo();
                    JSONObject recordJson = array.getJSONObject(i);
                    String id = recordJson.getString("vid");
                    String contentId = recordJson.getString("cid");
                    String title = recordJson.getString("title");
                    String time = recordJson.getString("inputtime");
                    // thumb, prize and name are optional. If one is missing, the rest of this
                    // block is skipped: a record without "thumb" also gets no price or author, but
                    // it is still added.
                    try {
                        String thumb = recordJson.getString("thumb");
                        activity.currentRecord.setThumbUrl(thumb);
                        activity.currentRecord.setPrice(recordJson.getString("prize"));
                        activity.currentRecord.setAuthor(recordJson.getString("name"));
                    } catch (Exception ex) {
                    }
                    activity.currentRecord.setCourseId(contentId);
                    activity.currentRecord.setVideoId(id);
                    activity.currentRecord.setTitle(title);
                    activity.currentRecord.setInputTime(time);
                    activity.records.add(activity.currentRecord);
                }
            } else {
                resultCode = -1;
            }
        } catch (Exception ex) {
            resultCode = -1;
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        AppUtils.dismissProgress();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        AppUtils.dismissProgress();
        try {
            // A network failure never sets resultCode, so it stays 0 and the list is shown with
            // whatever records already held.
            if (resultCode != -1) {
                activity.noRecordView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.adapter = new RecordAdapter(activity, activity.records);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.listView.setVisibility(View.GONE);
                activity.noRecordView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }
    }
}
