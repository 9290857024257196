/*
 * Runs on its own thread. It writes the bitmap as PNG data to /Doit/photo/head.jpg on external
 * storage. It then decodes that file again through AppUtils.decodeSampledBitmap with 200 by 200
 * and overwrites the same file with the result. Last, it signals fragment.uiHandler, which reads
 * the file back and uploads it.
 */
package com.ellatro.doit.home;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.ellatro.doit.util.AppUtils;

class PhotoSaveTask extends Thread {

	private final Bitmap bitmap;
	final PersonalFragment fragment;

	PhotoSaveTask(PersonalFragment fragment, Bitmap bitmap) {
		super();
		this.fragment = fragment;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		try {
			String folderPath = Environment.getExternalStorageDirectory()
					.toString() + "/Doit/photo";
			File folderDir = new File(folderPath);

			// mkdirs creates both /Doit and /Doit/photo when missing.
			if (!folderDir.exists()) {
				folderDir.mkdirs();
			}
			File file = new File(folderPath, "head.jpg");
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// Rethrown so the outer catch sends what 1 and skips the resize and upload.
				throw e;
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			} finally {
				try {
					if (fos != null)
						fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			String avatarImagePath = Environment
					.getExternalStorageDirectory().toString()
					+ "/Doit/photo/"
					+ "head"
					+ ".jpg";

			// Reads the file just written, so the first stream must be closed before this.
			Bitmap avatarImage = AppUtils.decodeSampledBitmap(avatarImagePath,
					200, 200);
			// Same file as the first write, so PhotoLoadHandler reads the second image. A null
			// avatarImage throws at compress and sends what 1.
			File sampledFile = new File(folderPath, "head.jpg");
			FileOutputStream sampledFos = null;
			try {
				sampledFos = new FileOutputStream(sampledFile);
				avatarImage.compress(Bitmap.CompressFormat.PNG, 100, sampledFos);
				sampledFos.flush();
			} catch (FileNotFoundException e) {
				// Errors in this second write are only logged, so what 0 is still sent.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (sampledFos != null) {
						sampledFos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// What 0 makes PhotoLoadHandler upload the file. It is not sent after what 1.
			fragment.uiHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			fragment.uiHandler.sendEmptyMessage(1);
		}
	}

}
