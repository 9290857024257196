package com.ellatro.doit.home;

import com.ellatro.doit.util.ToastUtils;

/**
 * Shows the toast for a successful head image upload.
 */
class UploadSuccessNotifier implements Runnable {
	final HeadUploadTask task;

	UploadSuccessNotifier(HeadUploadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Posted to the main looper by HeadUploadTask once the server reply parses.
		ToastUtils.showToastLong(task.fragment.getActivity(), "头像上传成功");
	}
}
