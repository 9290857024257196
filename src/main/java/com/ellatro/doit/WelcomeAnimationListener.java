/*
 * When the welcome animation ends, fills empty UserSession fields from stored preferences and then
 * picks the next screen. That is AdvActivity when the isGuide flag is false, AdActivity when a
 * saved ad image can be decoded, and DoitActivity otherwise. The welcome screen is finished in
 * every branch.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;

class WelcomeAnimationListener implements AnimationListener {
	
	final WelcomeActivity activity;
	
	WelcomeAnimationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		  
	      // Only empty fields are loaded, so values already set in this process are kept. The
	      // keys, including "1" and "hean_icon", must match the ones used when the values were
	      // saved.
	      if ("".equals(UserSession.userId)) {
	          UserSession.userId = AppUtils.getStringPref(activity, "1");
	      }
	      
	      if ("".equals(UserSession.userName)) {
		      UserSession.userName = AppUtils.getStringPref(activity, "user_name");
		  }
		      
		  if ("".equals(UserSession.headImage)) {
		      UserSession.headImage = AppUtils.getStringPref(activity, "hean_icon");
		  }
	      
	      if ("".equals(UserSession.email)) {
			  UserSession.email = AppUtils.getStringPref(activity, "user_email");
		  }

		  // isLogin is always reread, unlike the string fields above.
		  UserSession.isLogin = AppUtils.getBooleanPref(activity, "islogin");
		  Log.i("data", "isLogin:"+UserSession.isLogin);
			
		  Intent intent = new Intent();
			
	      UserSession.isGuide = AppUtils.getBooleanPref(activity, "isGuide");
	      // The stored isGuide flag is read fresh each time, and while it is false this screen
	      // always opens AdvActivity.
	      if(!UserSession.isGuide){
	    	    intent.setClass(activity, AdvActivity.class);
				activity.startActivity(intent);
				activity.finish();
	    	  
	      }else{
	    	  
	    	      String adImagePath = AppUtils.getStringPref(activity.getApplicationContext(), "sp_adpath_key");
	    	      // decodeFile returns null when the file is missing or cannot be decoded, which
	    	      // sends the user to the main screen instead. The decoded bitmap serves only as
	    	      // this check.
	    	      Bitmap bitmap = BitmapFactory.decodeFile(adImagePath);
	    	      if(bitmap != null){
	    	    	
	    	    	    intent.setClass(activity, AdActivity.class);
					    activity.startActivity(intent);
					    activity.finish();

	                 } else {   
				     	
				        intent.setClass(activity, DoitActivity.class);
				        activity.startActivity(intent);
				        activity.finish();
				        
				  }
		  }
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
