package com.ellatro.doit;

import android.text.TextUtils;

import com.ellatro.doit.util.AppUtils;
import com.async.http.client.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies the user's company, position, name, email and mobile from the response into
 * AllNewsDetailActivity.
 */
class PassportCallback extends AsyncHttpResponseHandler {
	 
	 private int code = -1; 
	 
	 final AllNewsDetailActivity activity;
	 
	 PassportCallback(AllNewsDetailActivity params) {
		this.activity = params;
	 }
	
	 @Override
     public void onStart() {
     	super.onStart();
     	
     }
     
    
     @Override
     public void onSuccess(String result) {
     	super.onSuccess(result);
     	
     	try{
     	 // An empty response leaves the activity's fields as they were.
     	 if (!TextUtils.isEmpty(result)) {
     		     JSONObject object = new JSONObject(result);	    
     		     // A missing key throws and stops the copying. Fields set so far keep their new
     		     // values, and the rest keep their old ones.
     		     JSONObject jo1 = object.getJSONObject("passportInfo");
     		     // A JSON null comes back from getString as the text "null". It is stored as ""
     		     // instead.
     		     if (!"null".equals(jo1.getString("company"))) {
     		    	  activity.companyName = jo1.getString("company");
     		    	  } else {
     		    	  activity.companyName = "";
     		    	  }

     		    if (!"null".equals(jo1.getString("position"))) {
     		    	  activity.position = jo1.getString("position");
     		    	  } else {
     		    	  activity.position = "";
     		    	  }
     		    
     		    JSONObject jo2 = object.getJSONObject("passport");
     		    if (!"null".equals(jo2.getString("username"))) {
 		    	  activity.realName = jo2.getString("username");
 		    	  } else {
 		    	  activity.realName = "";
 		    	  }

  		    if (!"null".equals(jo2.getString("email"))) {
		    	  activity.email = jo2.getString("email");
		    	  } else {
		    	  activity.email = "";
		    	  }
  		  
  		  if (!"null".equals(jo2.getString("mobile"))) {
		    	  activity.mobile = jo2.getString("mobile");
		    	  } else {
		    	  activity.mobile = "";
		    	  }


		  }
   	  
   	 } catch(JSONException e){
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
