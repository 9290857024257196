/*
 * Shows short or long toasts with a message string; show and showToast are the same short toast
 * under two names.
 */
package com.ellatro.doit.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String message) {
		show(context, message);
	}

	public static void showToastLong(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	private ToastUtils() {}
}
