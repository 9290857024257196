/*
 * Handles a submit request from the news detail screen. onSuccess keeps the server's message, and
 * onFinish shows it as a toast and then calls the activity's loadCollectState to refresh the
 * collect state.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;
import com.async.http.client.AsyncHttpResponseHandler;

import org.json.JSONObject;

class SubmitCallback extends AsyncHttpResponseHandler {
	 
		 private int status = -1;
		 private String message = ""; 
		 
		 final AllNewsDetailActivity activity;
		 
		 SubmitCallback(AllNewsDetailActivity activity) {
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
	     	
	     	try{
	     		JSONObject json = new JSONObject(result);
	 		    status = json.getInt("status");
	 		    // If parsing or the request fails, message stays empty and the toast gets empty
	 		    // text.
	 		    message = json.getString("message");
	     		
	     	}catch( Exception e){
	     		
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
	            ToastUtils.show(activity, message);
	     	    // Both calls share one try block, so loadCollectState runs only if the toast call
	     	    // did not throw.
	     	    activity.loadCollectState();
	     	} catch (Exception e) {
	     		
	     	}

	     	
	     }
}
