/*
 * Share listener for LoadUrlActivity that toasts through the application context for cancel, error
 * and success. Only on success does it first call reportShareEvent, so cancelled or failed shares
 * are never reported.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.ToastUtils;
import com.tencent.tauth.UiError;

public class LoadUrlShareListener implements com.tencent.tauth.IUiListener{

	final LoadUrlActivity loadUrlActivity;
	public LoadUrlShareListener(LoadUrlActivity loadUrlActivity){
		this.loadUrlActivity=loadUrlActivity;
	}
	@Override
	public void onCancel() {
		ToastUtils.show(loadUrlActivity.getApplicationContext(), "取消分享");
    }
	@Override
	public void onError(UiError error) {
		ToastUtils.show(loadUrlActivity.getApplicationContext(), "分享失败");
    }
	@Override
	public void onComplete(Object response) {
		loadUrlActivity.reportShareEvent();
		ToastUtils.show(loadUrlActivity.getApplicationContext(), "分享成功");
    } 

}
