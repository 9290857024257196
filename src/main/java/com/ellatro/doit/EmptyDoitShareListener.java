/*
 * Share listener for DoitActivity whose cancel, error and complete callbacks all do nothing, so
 * share outcomes are ignored and no toast appears.
 */
package com.ellatro.doit;

import com.tencent.tauth.UiError;

public class EmptyDoitShareListener implements com.tencent.tauth.IUiListener{

	final DoitActivity doitActivity;
	public EmptyDoitShareListener(DoitActivity doitActivity){
		this.doitActivity=doitActivity;
	}
	@Override
	public void onCancel() {
    }
	@Override
	public void onError(UiError error) {
    }
	@Override
	public void onComplete(Object response) {
    } 

}
