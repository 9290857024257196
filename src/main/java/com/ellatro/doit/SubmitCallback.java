package com.ellatro.doit;

import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;
import com.e.a.a.h;

import org.json.JSONObject;

class SubmitCallback extends h {
	 
		 private int status = -1;
		 private String message = ""; 
		 
		 final AllNewsDetailActivity activity;
		 
		 SubmitCallback(AllNewsDetailActivity params) {
			this.activity = params;
		 }
		
		 @Override
	     public void a() {
	     	super.a();
	     	AppUtils.showLoadingDialog(activity);
	     }
	     
	
	     @Override
	     public void a(String result) {
	     	super.a(result);
	     	
	     	// On any parse failure message stays empty and status stays -1.
	     	try{
	     		JSONObject object = new JSONObject(result);
	 		    status = object.getInt("status");
	 		    message = object.getString("message");
	     		
	     	}catch( Exception e){
	     		
	     	}
	     }
	     
	     @Override
	     public void a(Throwable error, String content) {
	     	super.a(error, content);
	     	AppUtils.dismissProgress();
	     }
	     
	     @Override
	     public void b() {
	     	super.b();
	     	AppUtils.dismissProgress();
	     	try {
	            // Shows the server message, which is empty if parsing failed, then has the
	            // activity reload the collect state.
	            ToastUtils.show(activity, message);
	     	    activity.loadCollectState();
	     	} catch (Exception e) {
	     		
	     	}

	     	
	     }
}
