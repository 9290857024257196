/*
 * Posted by HeadUploadTask to the main looper when the upload throws; it shows a long toast.
 */
package com.ellatro.doit.home;

import com.ellatro.doit.util.ToastUtils;

class UploadRetryNotifier implements Runnable {
	final HeadUploadTask task;

	UploadRetryNotifier(HeadUploadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		ToastUtils.showToastLong(task.fragment.getActivity(), "未成功上传至服务器，请重试");
	}
}
