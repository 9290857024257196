/*
 * Copies the user's passport response into the news detail activity's companyName, position,
 * realName, email and mobile fields. Each value is copied as given, except that a value reading as
 * the text "null" becomes an empty string.
 */
package com.ellatro.doit;

import android.text.TextUtils;

import com.ellatro.doit.util.AppUtils;
import com.async.http.client.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PassportCallback extends AsyncHttpResponseHandler {
	 
	 private int code = -1; 
	 
	 final AllNewsDetailActivity activity;
	 
	 PassportCallback(AllNewsDetailActivity activity) {
		this.activity = activity;
	 }
	
	 @Override
     public void onStart() {
     	super.onStart();
     	
     }
     
    
     @Override
     public void onSuccess(String result) {
     	super.onSuccess(result);
     	
     	try{
     	 // An empty or null body leaves all five fields unchanged.
     	 if (!TextUtils.isEmpty(result)) {
     		     JSONObject root = new JSONObject(result);	    
     		     JSONObject passportInfo = root.getJSONObject("passportInfo");
     		     // getString returns a JSON null as the text "null", which is why that literal is
     		     // compared. An absent key throws instead.
     		     if (!"null".equals(passportInfo.getString("company"))) {
     		    	  activity.companyName = passportInfo.getString("company");
     		    	  } else {
     		    	  activity.companyName = "";
     		    	  }

     		    if (!"null".equals(passportInfo.getString("position"))) {
     		    	  activity.position = passportInfo.getString("position");
     		    	  } else {
     		    	  activity.position = "";
     		    	  }
     		    
     		    // "passport" is read only after both passportInfo fields are set, so a failure
     		    // here keeps those two new values.
     		    JSONObject passport = root.getJSONObject("passport");
     		    if (!"null".equals(passport.getString("username"))) {
 		    	  activity.realName = passport.getString("username");
 		    	  } else {
 		    	  activity.realName = "";
 		    	  }

  		    if (!"null".equals(passport.getString("email"))) {
		    	  activity.email = passport.getString("email");
		    	  } else {
		    	  activity.email = "";
		    	  }
  		  
  		  if (!"null".equals(passport.getString("mobile"))) {
		    	  activity.mobile = passport.getString("mobile");
		    	  } else {
		    	  activity.mobile = "";
		    	  }


		  }
   	  
   	 } catch(JSONException e){
   		  // On a JSON error, fields assigned before the failing key keep their new values and the
   		  // rest keep their old ones.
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
    	 
     	AppUtils.dismissProgress();
     	
     	super.onFinish();

     	
     }
}
