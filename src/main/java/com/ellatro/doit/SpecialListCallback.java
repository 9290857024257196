/*
 * Loads the topic grid. onSuccess turns each element of the "ppt" array into a LinkInfo in the
 * activity's topics list, and onFinish binds that list to the grid through a new SpecialAdapter.
 * onFinish runs whether or not the request succeeded.
 */
package com.ellatro.doit;

import com.ellatro.doit.adapter.SpecialAdapter;
import com.ellatro.doit.model.LinkInfo;
import com.ellatro.doit.util.AppUtils;
import com.async.http.client.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SpecialListCallback extends AsyncHttpResponseHandler {
	
	final SpecialListActivity activity;
	
	SpecialListCallback(SpecialListActivity activity) {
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
     	
     	AppUtils.dismissProgress();
			  try {
				  // The list is cleared only here, so a failed request leaves the previous topics
				  // in place for onFinish.
				  activity.topics.clear();
	     	   	  JSONObject jsonObject = new JSONObject(result);
	     	   	  JSONArray pptArray = jsonObject.getJSONArray("ppt");
	     	   	  if(pptArray.length() > 0){
	     	   		   for(int i = 0; i < pptArray.length(); i++) {
	     	   			   JSONObject topicJson = pptArray.getJSONObject(i);
	     	   			   activity.topicItem = new LinkInfo();
	     	   			   // All four keys are required, and a missing one throws JSONException
	     	   			   // and ends the loop.
	     	   			   activity.topicItem.setId(topicJson.getString("id"));				   
	     	   			   // The mapping is "title" to name, "thumburl" to url and "url" to
	     	   			   // content, so the adapter must read the fields this way.
	     	   			   activity.topicItem.setName(topicJson.getString("title"));
	     	   		       activity.topicItem.setUrl(topicJson.getString("thumburl"));
	     	   		       activity.topicItem.setContent(topicJson.getString("url"));

                           activity.topics.add(activity.topicItem);  
	     	   		   }
	     	   		 
	     	   	   }
			       

			  }
			  
			  catch (JSONException e) {
				  // A JSON error stops the loop, and the entries parsed before it are still shown
				  // by onFinish.
				  e.printStackTrace();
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
		    // The adapter is rebuilt after every request. If the very first element fails to
		    // parse, it is built over an empty list.
		    activity.adapter = new SpecialAdapter(activity, activity.topics);
		    activity.gridView.setAdapter(activity.adapter);
		} catch (Exception e) {
		}

     	
     }
}
