package com.ellatro.doit;

import com.tencent.tauth.d;

/**
 * Ignores every share outcome without any feedback to the user.
 */
public class EmptyDoitShareListener implements com.tencent.tauth.b_2{

	final DoitActivity doitActivity;
	public EmptyDoitShareListener(DoitActivity doitActivity){
		this.doitActivity=doitActivity;
	}
	@Override
	public void a() {
    }
	@Override
	public void a(d arg0) {
    }
	@Override
	public void a(Object arg0) {
    } 

}
