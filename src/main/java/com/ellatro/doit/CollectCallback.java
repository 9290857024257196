/*
 * Handles the collect request from the news detail screen. onSuccess keeps the server's status and
 * message, and onFinish puts the message on the collect button with a pressed or normal icon. The
 * icon is chosen by comparing the message text with the R.string.text_coled string, not by status.
 */
package com.ellatro.doit;

import android.graphics.drawable.Drawable;

import com.sellelia.app.R;
import com.ellatro.doit.util.AppUtils;
import com.async.http.client.AsyncHttpResponseHandler;

import org.json.JSONObject;

class CollectCallback extends AsyncHttpResponseHandler {
	
	 private int status = -1;
	 private String message = ""; 
	 
	 final AllNewsDetailActivity activity;
	 
	 CollectCallback(AllNewsDetailActivity activity) {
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
     		JSONObject object = new JSONObject(result);
 		    status = object.getInt("status");
 		    // If parsing fails, message keeps its starting empty value. The button then gets empty
 		    // text and the normal icon.
 		    message = object.getString("message");
     		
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
		   if(this.activity.getString(R.string.text_coled).equals(message)){
		
			// This branch is taken only when the message equals that string exactly.
			Drawable drawable = activity.getResources().getDrawable(R.drawable.newsdetail_collection_pressed);
			// setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
			// set first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity.collectButton.setCompoundDrawables(drawable, null, null, null);
		    }else{
			Drawable drawable = activity.getResources().getDrawable(R.drawable.newsdetail_collection_normal);
		    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		    activity.collectButton.setCompoundDrawables(drawable, null, null, null);	
		    }
		// The text is set after the icon in both branches and is always the server message.
		activity.collectButton.setText(message);
      		
		} catch (Exception e) {
		}
			
     }

}
