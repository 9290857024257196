/*
 * Posted by HeadUploadTask to the main looper when no network is available; it shows a long toast.
 */
package com.ellatro.doit.home;

import com.ellatro.doit.util.ToastUtils;

class UploadFailNotifier implements Runnable {
	final HeadUploadTask task;

	UploadFailNotifier(HeadUploadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		ToastUtils.showToastLong(task.fragment.getActivity(), "头像上传失败，请检查您的网络连接");
	}
}
