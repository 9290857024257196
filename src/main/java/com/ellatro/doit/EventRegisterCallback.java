/*
 * Handles the reply to an event registration on AllNewsDetailActivity. onStart shows the loading
 * dialog, and onSuccess stores the reply's result and userId. onFinish dismisses the progress,
 * then sets the register button, the right button and the toast from result.
 */
package com.ellatro.doit;

import android.view.View;

import com.sellelia.app.R;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;
import com.async.http.client.AsyncHttpResponseHandler;

import org.json.JSONObject;

class EventRegisterCallback extends AsyncHttpResponseHandler {
	
	 /**
	  * Stays empty when parsing fails or no success arrives, which sends onFinish to the generic
	  * failure branch.
	  */
	 String result = "";
	 
	 final AllNewsDetailActivity activity;
	 
	 EventRegisterCallback(AllNewsDetailActivity activity) {
		this.activity = activity;
	 }
	 
	 @Override
     public void onStart() {
     	super.onStart();
     	
     	AppUtils.showLoadingDialog(activity);
     }
     
     
     @Override
     public void onSuccess(String response) {
     	super.onSuccess(response);
     	
     	try{
     		
     		     JSONObject json = new JSONObject(response);
 		    	 // If result is missing, userId is not read and result stays "".
 		    	 result = json.getString("result");
 		    	 activity.userId = json.getString("userId");
 		    	 
     		
     	}catch( Exception e){
     		
     	}
     }
     
     @Override
     public void onFailure(Throwable error, String content) {
     	super.onFailure(error, content);
     	// On failure the progress is dismissed here and again in onFinish.
     	AppUtils.dismissProgress();
     }
     
     @Override
     public void onFinish() {
     	super.onFinish();
     	AppUtils.dismissProgress();
     	try {
     		
     		// "1" means registered. The button is disabled and relabelled, and the right button is
     		// shown.
     		if("1".equals(result)){
     			activity.registerButton.setClickable(false);
     			activity.registerButton.setText(activity.getString(R.string.text_reged));
     			activity.rightButton.setVisibility(View.VISIBLE);
     			ToastUtils.show(activity, activity.getString(R.string.text_reg_success));
            }else if("-4".equals(result)){
            	activity.rightButton.setVisibility(View.GONE);
				ToastUtils.show(activity, activity.getString(R.string.text_reg_fail1));
			}
            else{
            	activity.rightButton.setVisibility(View.GONE);
				ToastUtils.show(activity, activity.getString(R.string.text_reg_fail));
			     }
     	} catch (Exception e) {
     		
     	}

     	
     }
     
}
