/*
 * Receives the messages PhotoSaveTask sends. On what 0 it reads the saved head.jpg into memory and
 * Base64-encodes it into fragment.avatarData. It then passes that string to uploadAvatar. What 1
 * shows an error toast, and other values are ignored.
 */
package com.ellatro.doit.home;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import com.ellatro.doit.codec.Base64Utils;

class PhotoLoadHandler extends Handler {
	final PersonalFragment fragment;

	PhotoLoadHandler(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			FileInputStream inputStream;
			try {
				// This path must match the file PhotoSaveTask writes.
				File file = new File(Environment.getExternalStorageDirectory()
						.toString()
						+ "/Doit/photo/"
						+ "head"
						+ ".jpg");
				inputStream = new FileInputStream(file);
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream(
						1000);
				byte[] buffer = new byte[1000];
				int len = 0;
				// Reads 1000-byte chunks; the output buffer grows as needed.
				while ((len = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, len);
				}
				inputStream.close();
				outputStream.close();
				byte[] imageBytes = outputStream.toByteArray();
				// Logs the array's type and hash, not its bytes.
				Log.i("data", "buffer------" + imageBytes);
				fragment.avatarData = Base64Utils.encode(imageBytes);
				Log.i("data", "base64Str------" + fragment.avatarData);
				fragment.uploadAvatar(fragment.avatarData);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			Toast.makeText(fragment.getActivity(), "异常", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
