/*
 * Reports the outcome of a share through the share SDK's listener. Cancel and error each show a
 * fixed toast, and only completion calls the activity's reportShare before its toast.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class VideoOnlineShareListener implements IUiListener {
	
	 final VideoOnlineActivity activity;

	 public VideoOnlineShareListener(VideoOnlineActivity activity) 
	 {
	    this.activity = activity;
	 }

	@Override
	public void onCancel() {
		ToastUtils.show(activity.getApplicationContext(), "取消分享");
	}

	@Override
	public void onError(UiError error) {
		ToastUtils.show(activity.getApplicationContext(), "分享失败");
	}

	@Override
	public void onComplete(Object response) {
		// reportShare is called only on success, and before the toast, so the share is recorded
		// even if the toast call fails.
		activity.reportShare();
		ToastUtils.show(activity.getApplicationContext(), "分享成功");
	}
}
