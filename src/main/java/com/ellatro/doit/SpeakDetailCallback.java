/*
 * Handles the speaker detail request. onSuccess fills the activity's headUrl, nameText,
 * positionText and hotText from the "speaker" array and rebuilds the classes list from the "video"
 * array. onFinish writes each non-empty speaker field to its view and shows either the class list
 * or the no-class view. errorState carries the parse result from onSuccess or onFailure to
 * onFinish.
 */
package com.ellatro.doit;

import android.text.TextUtils;
import android.view.View;

import com.sellelia.app.R;
import com.ellatro.doit.adapter.CollegeAdapter;
import com.ellatro.doit.model.EventInfo;
import com.ellatro.doit.util.AppUtils;
import com.async.http.client.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class SpeakDetailCallback extends AsyncHttpResponseHandler {
	
	/**
	 * Set to -1 on an empty class list, any parse failure or a failed request. The display step
	 * shows the empty view only for -1.
	 */
	int errorState;
	
	final SpeakDetailActivity activity;
	
	SpeakDetailCallback(SpeakDetailActivity activity) {
		this.activity = activity;
	}
	
	 @Override
     public void onStart() {
     	super.onStart();
     	AppUtils.showLoadingDialog(activity);
     }
     
     @Override
     public void onSuccess(String result) {
     	super.onSuccess(result);
     	
     	// The dialog is dismissed as soon as a response arrives, and onFinish dismisses it again.
     	AppUtils.dismissProgress();
			  try {
	     	   	// The list is cleared before parsing, so a repeated request replaces the entries
	     	   	// instead of adding to them.
	     	   	activity.classes.clear();
	     	   	JSONObject jsonObject = new JSONObject(result);
	     	   	JSONArray speakerArray = jsonObject.getJSONArray("speaker");
	     	   	if(speakerArray.length() > 0){
	     	   		   
	     	   		   // Each element overwrites the same four fields, so with several speakers
	     	   		   // only the last one's values are shown. An empty array leaves the previous
	     	   		   // values in place.
	     	   		   for(int i = 0; i < speakerArray.length(); i++) {
	     	   			   JSONObject speakerJson = speakerArray.getJSONObject(i);
	     	   			   activity.headUrl = speakerJson.getString("userthumb");
	     	   			   activity.nameText = speakerJson.getString("username");
	     	   		       activity.positionText = speakerJson.getString("userdesc");
	     	   		       activity.hotText = speakerJson.getString("userrq");

	     	   		   }
	     	   		  
	     	   	   }
	     	   	   // "video" is required. If it is absent, the outer catch sets errorState -1,
	     	   	   // although the speaker fields may already be filled.
	     	   	   JSONArray videoArray = jsonObject.getJSONArray("video");
	     	   	   
	     	   	   if(videoArray.length() == 0){
	     	   		   
	     	   		errorState = -1;
	     	   		
	     	   	   }
	     	   	   
	     	   	   if(videoArray.length() > 0){
	     	   		   for(int i = 0; i < videoArray.length(); i++) {
	     	   			 
		     	   			 JSONObject videoJson = videoArray.getJSONObject(i);
		     	   		     // All nine keys are required, including "voidUrl" as spelled. A
		     	   		     // missing one ends the loop through the outer catch, keeping the
		     	   		     // entries added before it.
		     	   		     String cid = videoJson.getString("cid");
	     	   			     String id = videoJson.getString("id");
	                         String title = videoJson.getString("title");
	                         String videoUrl = videoJson.getString("voidUrl");
	                         String thumb = videoJson.getString("thumb");
	                         String inputTime = videoJson.getString("inputTime");
	                         String name = videoJson.getString("name");
	                         String desc = videoJson.getString("desc");
	                         double prize = videoJson.getDouble("prize");
	                         // A failure while building the entry sets errorState -1, which hides
	                         // the whole list in onFinish.
	                         try {
	                   		   	// Fields go into EventInfo: id into videoId, title
	                   		   	// into title, the video URL into videoUrl. AllClassCallback uses the
	                   		   	// same mapping, so keep both in step.
	                   		   	activity.classItem= new EventInfo();
			                   	activity.classItem.setId(cid);
			                   	activity.classItem.setVideoId(id);
			                   	activity.classItem.setTitle(title);
			                   	activity.classItem.setAuthor(name);
			                   	activity.classItem.setDescription(desc);
			                   	activity.classItem.setVideoUrl(videoUrl);
			                   	activity.classItem.setInputTime(inputTime);
			                   	activity.classItem.setThumbUrl(thumb);
			                   	activity.classItem.setPrice(prize);
							} catch (Exception e) {
								errorState = -1;
							}
	     	     	     	    activity.classes.add(activity.classItem);	 
			             
	     	   		  }
	     	   		 
	     	   	   }
	     	   
     	     
     	   	   } catch (Exception e) {
     	   		// Any parse failure, including a body that is not JSON, selects the no-class view.
     	   		errorState = -1;
			  }
     	
     	
     }
     
     @Override
     public void onFailure(Throwable error, String content) {
     	super.onFailure(error, content);
     	// A failed request also selects the no-class view, and the speaker fields keep their
     	// earlier values.
     	errorState = -1;
     	AppUtils.dismissProgress();
     	
     }
     
     @Override
     public void onFinish() {
     	super.onFinish();
     	
     	AppUtils.dismissProgress();
     	
     	try {
		
			// Each view is written only when its text is non-empty, so a missing speaker leaves
			// the view's existing text.
			if (!TextUtils.isEmpty(activity.nameText)) {
				activity.nameView.setText(activity.nameText);						}
			 				
			if (!TextUtils.isEmpty(activity.positionText)) {
				activity.positionView.setText(activity.positionText);						}
		     
			
			if (!TextUtils.isEmpty(activity.hotText)) {
				// The hot count is shown after the R.string.text_hot prefix.
				activity.hotView.setText(activity.getString(R.string.text_hot)+ activity.hotText);						}
		   
		
			if (!TextUtils.isEmpty(activity.headUrl)) {
		     	// The image falls back to the speakers_default drawable. The arguments 20 and true
		     	// are passed as they stand.
		     	activity.headImage.loadImage(activity, activity.headUrl, R.drawable.speakers_default , 20, true);
			                                                                   }
			
    	 // Only -1 hides the list. Any other value, including the default 0, shows it with a new
    	 // CollegeAdapter.
    	 if(this.errorState == -1){
          		 
          		activity.noClassView.setVisibility(View.VISIBLE);
 	    	    activity.classListView.setVisibility(View.GONE);
  
		              	 }else{    		  
			         	 
			    activity.noClassView.setVisibility(View.GONE);
			    activity.classListView.setVisibility(View.VISIBLE);
			    activity.adapter = new CollegeAdapter(activity, activity.classes,1);
			    activity.classListView.setAdapter(activity.adapter);
					                      }
		} catch (Exception e) {
		}

    	 
     }


}
