/*
 * Shows offline download progress on the personal page from posted messages. Each message with
 * what 1 adds its increment to the fragment's running percentage and displays it. At 100 or more
 * it marks the download finished, shows the completion tip and raises a toast.
 */
package com.ellatro.doit.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sellelia.app.R;
import com.ellatro.doit.util.ToastUtils;

class DownloadProgressHandler extends Handler {
	final PersonalFragment fragment;

	DownloadProgressHandler(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// "pro" is an increment, not a total. With 50 then 50, the sum reaches 100 and the
			// download is complete.
			fragment.downloadProgress += msg.getData().getInt("pro");
			fragment.downloadText.setText(String
					.valueOf(fragment.downloadProgress) + "%");
			// This uses >= rather than == so an overshoot still completes: 60 then 60 gives 120,
			// the text briefly shows 120% and is then replaced by the tip.
			if (fragment.downloadProgress >= 100) {
				fragment.downloadRunning = false;
				fragment.downloadText
						.setText(fragment
								.getString(R.string.text_mine_download_tip1));
				ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.text_offline_done));
			}
			Log.i("data", "-=---" + fragment.downloadProgress);
		}
	}
}
