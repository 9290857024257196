/*
 * Handles the online video screen's request without reading the response body. It dismisses the
 * loading dialog on success or failure and writes one log line when the request finishes.
 */
package com.ellatro.doit;

import android.util.Log;

import com.ellatro.doit.util.AppUtils;
import com.async.http.client.AsyncHttpResponseHandler;

class VideoOnlineCallback extends AsyncHttpResponseHandler {
	
	final VideoOnlineActivity activity;
	
	VideoOnlineCallback(VideoOnlineActivity activity) {
		this.activity = activity;
	}
	
	 /**
	  * No loading dialog is shown here, so the dismiss calls below close one started elsewhere, if
	  * any.
	  */
	 @Override
     public void onStart() {
     	super.onStart();
     }
     
     @Override
     public void onSuccess(String result) {
     	super.onSuccess(result);
     	
     	AppUtils.dismissProgress();
     }
     
     @Override
     public void onFailure(Throwable error, String content) {
     	super.onFailure(error, content);
     	AppUtils.dismissProgress();
     }
     
     @Override
     public void onFinish() {
     	super.onFinish();
     	try {
		    
     		// Only this log line runs on finish; no views are updated.
     		Log.i("data", "re----");
		    
		}catch (Exception e) {
		}

     }
}
