package com.ellatro.doit.codec;

import android.util.Base64;

public final class Base64Utils {

	/** 标准的Base64, on one line (the result goes into form parameters). */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	private Base64Utils() {}
}
