/*
 * Sends PersonalFragment.photoFile and UserSession.userId to ApiUrls.faceUploadUrl. The multipart
 * body is written by hand over HttpURLConnection, and the whole reply is read into memory. The
 * reply's "message" value goes to UserSession.uploadedHeadImage and to preferences. Both static
 * values must be set before run is called. Every toast is posted to the main looper, whatever
 * thread runs this.
 */
package com.ellatro.doit.home;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.UserSession;

/**
 * Posts the file at PersonalFragment.photoFile as multipart fields userid and face. One toast
 * runnable is posted to the main looper for each outcome.
 */
class HeadUploadTask implements Runnable {
	final PersonalFragment fragment;

	HeadUploadTask(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
			String fileName = PersonalFragment.photoFile.getName();
			String userId = UserSession.userId;
			String filePath = PersonalFragment.photoFile.getAbsolutePath();
			try {
				URL url = new URL(ApiUrls.faceUploadUrl);
				HttpURLConnection con = (HttpURLConnection) url
						.openConnection();
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setUseCaches(false);
				con.setRequestMethod("POST");
				con.setRequestProperty("Charset", "UTF-8");
				con.setRequestProperty("Connection", "Keep-Alive");

				// Each delimiter below must repeat this boundary: every part opens with "--*****",
				// and the body closes with "--*****--".
				con.setRequestProperty("Content-Type",
						"multipart/form-data;boundary=" + "*****");
				DataOutputStream ds = new DataOutputStream(
						con.getOutputStream());
				ds.writeBytes("--" + "*****"
						+ "\r\n");
				ds.writeBytes("Content-Disposition: form-data; "
						+ "name=\"userid\"" + "\r\n");
				ds.writeBytes("\r\n");
				// writeBytes keeps only the low byte of each char, so non-ASCII characters in
				// userId or fileName do not survive.
				ds.writeBytes(userId);
				ds.writeBytes("\r\n");
				ds.writeBytes("--" + "*****"
						+ "\r\n");
				ds.writeBytes("Content-Disposition: form-data;"
						+ "name=\"face\";" + "filename=\"" + fileName + "\""
						+ "\r\n");
				ds.writeBytes("\r\n");

				FileInputStream fStream = new FileInputStream(filePath);
				int bufferSize = 1024;
				byte[] buffer = new byte[bufferSize];
				int length = -1;
				// Copies in 1024-byte chunks, so a 2500-byte file is written as 1024, 1024 and 452
				// bytes.
				while ((length = fStream.read(buffer)) != -1) {
					ds.write(buffer, 0, length);
				}
				ds.writeBytes("\r\n");
				ds.writeBytes("--" + "*****"
						+ "--" + "\r\n");

				fStream.close();
				ds.flush();
				// This call sends the request; an error status throws here and leads to the retry
				// toast.
				InputStream is = con.getInputStream();
				StringBuffer response = new StringBuffer();
				int ch;
				while ((ch = is.read()) != -1) {
					// Each byte becomes one char, so multi-byte UTF-8 text in the reply is not
					// decoded as such.
					response.append((char) ch);
				}
				Log.i("data", "上传-----------" + response);
				if (response != null) {
					JSONObject json = new JSONObject(response.toString());
					// A reply without "message" throws and posts UploadRetryNotifier instead of
					// the success toast.
					UserSession.uploadedHeadImage = json.getString("message");
					AppUtils.putStringPref(fragment.getActivity(),
							"hean_icon", UserSession.uploadedHeadImage);
					new Handler(Looper.getMainLooper())
							.post(new UploadSuccessNotifier(this));
				}
				ds.close();
			} catch (Exception e) {
				e.printStackTrace();
				new Handler(Looper.getMainLooper())
						.post(new UploadRetryNotifier(this));
			}
		} else {
			// With no network, no connection is opened.
			new Handler(Looper.getMainLooper())
					.post(new UploadFailNotifier(this));
		}
	}
}
