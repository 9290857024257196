package com.ellatro.doit;

import android.util.Log;

import com.ellatro.doit.util.AppUtils;
import com.e.a.a.h;

class VideoOnlineCallback extends h {
	
	final VideoOnlineActivity activity;
	
	VideoOnlineCallback(VideoOnlineActivity params) {
		this.activity = params;
	}
	
	 @Override
     public void a() {
     	// No loading dialog is shown here, yet the result and error paths still call
     	// dismissProgress.
     	super.a();
     }
     
     @Override
     public void a(String result) {
     	super.a(result);
     	
     	AppUtils.dismissProgress();
     }
     
     @Override
     public void a(Throwable error, String content) {
     	super.a(error, content);
     	AppUtils.dismissProgress();
     }
     
     @Override
     public void b() {
     	super.b();
     	try {
		    
     		// Only logs. Nothing in the activity is updated.
     		Log.i("data", "re----");
		    
		}catch (Exception e) {
		}

     }
}
