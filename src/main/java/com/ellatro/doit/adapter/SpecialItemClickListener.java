/*
 * Handles a tap on the image of a special page at a fixed position. If UserSession.isLogin is
 * false, it opens LoginActivity. Otherwise it opens AllNewsDetailActivity with the item's content
 * as "url" and its name as "title".
 */
package com.ellatro.doit.adapter;

import android.content.Intent;
import android.view.View;

import com.ellatro.doit.AllNewsDetailActivity;
import com.ellatro.doit.LoginActivity;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.model.LinkInfo;

class SpecialItemClickListener implements android.view.View.OnClickListener {
	
    final SpecialPagerAdapter pager;
 

	/**
	 * Captured when the page is created and used to index pager.items at click time.
	 */
	private final int position;
    
 
    SpecialItemClickListener(SpecialPagerAdapter pager, int position)
    {
    	this.pager = pager;
    	this.position = position;

    }

	@Override
	public void onClick(View view) {
		   if (!UserSession.isLogin){
			  
			   Intent login=new Intent(pager.context,LoginActivity.class);
				pager.activity.startActivity(login);
			}else{
				Intent intent=new Intent(pager.context,AllNewsDetailActivity.class);
				intent.putExtra("url", ((LinkInfo)pager.items.get(position)).getContent());
				intent.putExtra("title", ((LinkInfo)pager.items.get(position)).getName());
				pager.activity.startActivity(intent);
			}
			
	}


}
