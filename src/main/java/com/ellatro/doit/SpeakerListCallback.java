/*
 * Response handler for AllSpeakerActivity. It shows the shared loading dialog on start and
 * rebuilds the activity's speakers list from the response's "users" array. On finish it binds a
 * new SpeakerAdapter over that list. Parsing errors are swallowed.
 */
package com.ellatro.doit;

import com.ellatro.doit.adapter.SpeakerAdapter;
import com.ellatro.doit.model.TagInfo;
import com.ellatro.doit.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class SpeakerListCallback extends com.async.http.client.AsyncHttpResponseHandler {

    final AllSpeakerActivity activity;

    SpeakerListCallback(AllSpeakerActivity activity) {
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
	if (this != null) {
	    AppUtils.dismissProgress();
	}
	try {
	    // The list is cleared before parsing. A malformed entry stops the loop and leaves only the
	    // speakers parsed so far, and lastSpeaker ends as the last one added.
	    activity.speakers.clear();
	    JSONObject json = new JSONObject(content);
	    JSONArray users = json.getJSONArray("users");
	    if (users.length() > 0) {
		for (int i = 0; i < users.length(); i++) {
		    JSONObject speakerJson = users.getJSONObject(i);
		    activity.lastSpeaker = new TagInfo();
		    activity.lastSpeaker.setId(speakerJson
			    .getString("user_id"));
		    activity.lastSpeaker.setName(speakerJson
			    .getString("user_name"));
		    activity.lastSpeaker.setDescription(speakerJson
			    .getString("user_desc"));
		    activity.lastSpeaker.setAvatarUrl(speakerJson
			    .getString("user_thumb"));
		    activity.speakers.add(activity.lastSpeaker);
		}
	    }
	} catch (Exception e) {

	}
    }

    @Override
    public void onFailure(Throwable error, String content) {
	super.onFailure(error, content);
	if (this != null) {
	    AppUtils.dismissProgress();
	}
    }

    @Override
    public void onFinish() {
	super.onFinish();
	if (this != null) {
	    AppUtils.dismissProgress();
	}
	try {
	    // onFinish follows both success and failure. After a failure the list is not cleared, so
	    // the adapter is rebuilt over the previous speakers.
	    activity.speakerAdapter = new SpeakerAdapter(activity,
		    activity.speakers);
	    activity.speakerListView.setAdapter(activity.speakerAdapter);
	} catch (Exception e) {

	}
    }

}
