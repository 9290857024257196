package com.ellatro.doit;

import com.ellatro.doit.util.HttpUtil;

import java.io.FileOutputStream;

/**
 * Saves the downloaded ad picture to the cache file that the next launch shows.
 */
class DownloadCallback implements HttpUtil.DownloadListener {
	final DoitActivity doitActivity;

	DownloadCallback(DoitActivity doitActivity) {
		this.doitActivity = doitActivity;
	}

	@Override
	public void onDownloaded(byte[] data) {
		try {
			FileOutputStream out = new FileOutputStream(doitActivity.cacheFile);
			out.write(data);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
