/*
 * Reports the outcome of a share started from ColDetailActivity as a toast, with one message each
 * for cancel, error and completion; onComplete also prints a separator line to standard output.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.ToastUtils;
import com.tencent.tauth.UiError;

public class ColDetailShareListener implements com.tencent.tauth.IUiListener{

	final ColDetailActivity colDetailActivity;
	public ColDetailShareListener(ColDetailActivity colDetailActivity){
		this.colDetailActivity=colDetailActivity;
	}
	@Override
	public void onCancel() {
		ToastUtils.show(colDetailActivity, "取消分享");
    }
	@Override
	public void onError(UiError error) {
		ToastUtils.show(colDetailActivity, "分享失败");
    }
	@Override
	public void onComplete(Object response) {
		System.out.println("----------------------------------------------------");
		ToastUtils.show(colDetailActivity, "分享成功");
    } 

}
