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

/**
 * Fills SpeakDetailActivity's speaker header and video list from one JSON response, then shows
 * either the list or the empty view.
 */
class SpeakDetailCallback extends AsyncHttpResponseHandler {
	
	/**
	 * Set to -1 on an empty class list, any parse failure or a failed request. The display step
	 * shows the empty view only for -1.
	 */
	int errorState;
	
	final SpeakDetailActivity activity;
	
	SpeakDetailCallback(SpeakDetailActivity params) {
		this.activity = params;
	}
	
	 @Override
     public void onStart() {
     	super.onStart();
     	// Every other override here dismisses this dialog.
     	AppUtils.showLoadingDialog(activity);
     }
     
     @Override
     public void onSuccess(String result) {
     	super.onSuccess(result);
     	
     	AppUtils.dismissProgress();
			  try {
	     	   	// Cleared first so a repeated response replaces the list instead of appending to
	     	   	// it.
	     	   	activity.classes.clear();
	     	   	JSONObject object = new JSONObject(result);
	     	   	JSONArray cArray = object.getJSONArray("speaker");
	     	   	if(cArray.length() > 0){
	     	   		   
	     	   		   for(int i = 0; i < cArray.length(); i++) {
	     	   			   JSONObject jo2 = cArray.getJSONObject(i);
	     	   			   // Each pass overwrites the header fields, so with several speakers only
	     	   			   // the last one's values remain.
	     	   			   activity.headUrl = jo2.getString("userthumb");
	     	   			   activity.nameText = jo2.getString("username");
	     	   		       activity.positionText = jo2.getString("userdesc");
	     	   		       activity.hotText = jo2.getString("userrq");

	     	   		   }
	     	   		  
	     	   	   }
	     	   	   JSONArray dArray = object.getJSONArray("video");
	     	   	   
	     	   	   if(dArray.length() == 0){
	     	   		   
	     	   		errorState = -1;
	     	   		
	     	   	   }
	     	   	   
	     	   	   if(dArray.length() > 0){
	     	   		   for(int i = 0; i < dArray.length(); i++) {
	     	   			 
		     	   			 // A missing key in any entry throws out of the loop. Entries added so
		     	   			 // far stay in the list, but -1 hides it.
		     	   			 JSONObject jo1 = dArray.getJSONObject(i);
		     	   		     String cid = jo1.getString("cid");
	     	   			     String id = jo1.getString("id");
	                         String title = jo1.getString("title");
	                         String voidUrl = jo1.getString("voidUrl");
	                         String thumb = jo1.getString("thumb");
	                         String inputTime = jo1.getString("inputTime");
	                         String name = jo1.getString("name");
	                         String desc = jo1.getString("desc");
	                         double prize = jo1.getDouble("prize");
	                         try {
	                   		   	// Fields go into EventInfo under other names: id into title, title
	                   		   	// into date, the video URL into room. AllClassCallback uses the
	                   		   	// same mapping, so keep both in step.
	                   		   	activity.classItem= new EventInfo();
			                   	activity.classItem.setId(cid);
			                   	activity.classItem.setTitle(id);
			                   	activity.classItem.setDate(title);
			                   	activity.classItem.setLocation(name);
			                   	activity.classItem.setSummary(desc);
			                   	activity.classItem.setRoom(voidUrl);
			                   	activity.classItem.setSpeaker(inputTime);
			                   	activity.classItem.setHost(thumb);
			                   	activity.classItem.setPrice(prize);
							} catch (Exception e) {
								errorState = -1;
							}
	     	     	     	    activity.classes.add(activity.classItem);	 
			             
	     	   		  }
	     	   		 
	     	   	   }
	     	   
     	     
     	   	   } catch (Exception e) {
     	   		errorState = -1;
			  }
     	
     	
     }
     
     @Override
     public void onFailure(Throwable error, String content) {
     	super.onFailure(error, content);
     	errorState = -1;
     	AppUtils.dismissProgress();
     	
     }
     
     @Override
     public void onFinish() {
     	super.onFinish();
     	
     	AppUtils.dismissProgress();
     	
     	try {
		
			// Empty values are skipped, so the view keeps its earlier text.
			if (!TextUtils.isEmpty(activity.nameText)) {
				activity.nameView.setText(activity.nameText);						}
			 				
			if (!TextUtils.isEmpty(activity.positionText)) {
				activity.positionView.setText(activity.positionText);						}
		     
			
			if (!TextUtils.isEmpty(activity.hotText)) {
				activity.hotView.setText(activity.getString(R.string.text_hot)+ activity.hotText);						}
		   
		
			if (!TextUtils.isEmpty(activity.headUrl)) {
		     	activity.headImage.loadImage(activity, activity.headUrl, R.drawable.speakers_default , 20, true);
			                                                                   }
			
    	 if(this.errorState == -1){
          		 
          		activity.noClassView.setVisibility(View.VISIBLE);
 	    	    activity.classListView.setVisibility(View.GONE);
  
		              	 }else{    		  
			         	 
			    activity.noClassView.setVisibility(View.GONE);
			    activity.classListView.setVisibility(View.VISIBLE);
			    activity.adapter = new CollegeAdapter(activity, activity.classes,1);
			    activity.classListView.setAdapter(activity.adapter);
					                      }
		} catch (Exception e1) {
		}

    	 
     }


}
