/*
 * Reports how a share ended with a toast: one fixed message each for cancel, error and completion.
 * The error details and the response object are not read.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class NewsDetailShareListener implements IUiListener {
	
	final NewsDetailActivity activity;
	
	public NewsDetailShareListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		ToastUtils.show(activity, "取消分享");
	}

	@Override
	public void onError(UiError error) {
		ToastUtils.show(activity, "分享失败");
	}

	@Override
	public void onComplete(Object response) {
		System.out.println("----------------------------------------------------");
		ToastUtils.show(activity, "分享成功");
	}
}
