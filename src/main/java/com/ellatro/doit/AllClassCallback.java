/*
 * Handles the class list request. onStart shows a loading dialog. onSuccess rebuilds the
 * activity's classList from the "video" array as EventInfo entries. onFinish then either binds
 * classList to the list view through a new CollegeAdapter or shows the empty text. The display
 * step depends only on errorState, which onSuccess or onFailure sets before onFinish runs.
 */
package com.ellatro.doit;

import android.view.View;

import com.ellatro.doit.adapter.CollegeAdapter;
import com.ellatro.doit.model.EventInfo;
import com.ellatro.doit.util.AppUtils;
import com.async.http.client.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class AllClassCallback extends AsyncHttpResponseHandler {
	
	/**
	 * Set to -1 on an empty class list, any parse failure or a failed request. The display step
	 * then shows the empty text instead of the list.
	 */
	int errorState;
	
	final AllClassActivity activity;
	
	AllClassCallback(AllClassActivity activity) {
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
     	if(this != null){
          AppUtils.dismissProgress();
     	  }
     	
     	 
			  try {
	     	   	// The list is cleared first, so a repeated request replaces the entries instead of
	     	   	// appending to them. Entries parsed before a later failure stay in the list but
	     	   	// are hidden, because errorState becomes -1.
	     	   	activity.classList.clear();

			    JSONObject jsonObject = new JSONObject(result);
	     	    JSONArray videoArray = jsonObject.getJSONArray("video");
	     	   
	     	   	   if(videoArray.length() == 0){
	     	   		   
	     	   		errorState = -1;
	     	   		
	     	   	   }
	     	   	   
	     	   	   if(videoArray.length() > 0){
	     	   		   for(int i = 0; i < videoArray.length(); i++) {
	     	   			 // Each element gets a new EventInfo, and after the loop lastItem points
	     	   			 // to the last entry added.
	     	   			 activity.lastItem = new EventInfo();
		     	   			 JSONObject videoJson = videoArray.getJSONObject(i);
		     	   		     // getString throws when a key is missing, which jumps to the outer
		     	   		     // catch and stops the loop. For example, a missing "thumb" in the
		     	   		     // third of five entries leaves two entries and errorState -1.
		     	   		     String cid = videoJson.getString("cid");
		     	   		     
	     	   			     String id = videoJson.getString("id");
	                         String title = videoJson.getString("title");
	                         String thumb = videoJson.getString("thumb");
	                         String inputTime = videoJson.getString("inputTime");
	                         // When both optional fields are present, author is always set to this
	                         // empty string.
	                         String location = "";
	                         // videoDesc and videoUrl are optional. If either is missing,
	                         // author, description and videoUrl all stay unset, and the entry is still
	                         // added.
	                         try {
	        	
		                         String intro = videoJson.getString("videoDesc");
		                         String url = videoJson.getString("videoUrl");

		                         activity.lastItem.setAuthor(location);
		                         activity.lastItem.setDescription(intro);
		                         activity.lastItem.setVideoUrl(url);
								
							} catch (Exception e) {
							}
	                         // "prize" is required. A missing or non-numeric value ends parsing
	                         // through the outer catch, even after the optional fields were set.
	                         double prize = videoJson.getDouble("prize");
							
	     	     	     		// Same field mapping as SpeakDetailCallback. Keep both in
	     	     	     		// step.
	     	     	     		activity.lastItem.setId(cid);
	                   		    activity.lastItem.setVideoId(id);
	                 			activity.lastItem.setTitle(title);
	                   			activity.lastItem.setInputTime(inputTime);
	                   			activity.lastItem.setThumbUrl(thumb);
	                   		    activity.lastItem.setPrice(prize);

	     	     	     							
	     	     	     	    activity.classList.add(activity.lastItem);	 
			             
	     	   		  }
	     	   		 
	     	   	   }
	     	   
     	     
     	   	   } catch (Exception e) {
     	   		// Any parse failure, including a body that is not JSON or has no "video" key,
     	   		// switches the display to the empty text.
     	   		errorState = -1;
			  }
     	
     	
     }
     
     @Override
     public void onFailure(Throwable error, String content) {
     	super.onFailure(error, content);
     	// A failed request also leads to the empty text in onFinish.
     	errorState = -1;
     	if(this != null){
         AppUtils.dismissProgress();
     	  }
     	
     }
     
     @Override
     public void onFinish() {
     	super.onFinish();
     	if(this != null){
         AppUtils.dismissProgress();
     	  }

    	 // Any exception in the display step is swallowed, and the views keep their previous
    	 // visibility.
    	 try {
		    if(this.errorState == -1){
		          		 
		        activity.emptyText.setVisibility(View.VISIBLE);
		 	    activity.classListView.setVisibility(View.GONE);
		  
			              	 }else{    		  
				         	 
			    activity.emptyText.setVisibility(View.GONE);
			    activity.classListView.setVisibility(View.VISIBLE);
			    // A new adapter is built on each finish rather than the old one being refreshed;
			    // the argument 1 is passed as it stands.
			    activity.classAdapter = new CollegeAdapter(activity, activity.classList,1);
			    activity.classListView.setAdapter(activity.classAdapter);
						                      }
		} catch (Exception e) {
		}


    	 
     }
}
