/*
 * Compresses a bitmap into in-memory PNG bytes at quality 100 and optionally recycles it
 * afterwards, so a caller passing true must not use the bitmap again.
 */
package com.sellelia.app.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * bitmap压缩为PNG字节数组
 * 
 */
public class BitmapUtil {

	public static byte[] toPngBytes(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
