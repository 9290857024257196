/*
 * Gathers static helpers the app's screens share: reading and writing one private preferences
 * file, holding one progress dialog at a time, and clearing the saved login together with
 * UserSession. It also measures and empties the cache folders, checks the network and installed
 * apps, offers updates from the server's version reply, decodes, downloads and scales bitmaps, and
 * hashes text. Preference writes use commit, so they finish before the call returns. The progress
 * dialog is one static field, so a new showProgress replaces the one on screen and dismissProgress
 * closes whichever is current.
 */
package com.ellatro.doit.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.DoitApplication;
import com.sellelia.app.R;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AppUtils {

	private static final String TAG = "AppUtils";
	private static final String PREFS = "doit";
	/**
	 * Shared by every caller; holds the dialog's Context until dismissProgress clears it.
	 */
	private static ProgressDialog progressDialog;

	// ---- preferences: one private file for every key ----

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void putStringPref(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	/** null when the key was never written. */
	public static String getStringPref(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	/** The int is not used: every key lives in the one file. */
	public static String getStringPrefOrNull(Context context, String key, int mode) {
		return getStringPref(context, key);
	}

	public static void putBooleanPref(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBooleanPref(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static int getIntPref(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	/** Stores the maps as a JSON array. */
	public static void putMapListPref(Context context, String key, List<Map<String, String>> list) {
		JSONArray array = new JSONArray();
		for (Map<String, String> map : list) {
			// Each map becomes one JSON object in the array, in list order.
			array.put(new JSONObject(map));
		}
		putStringPref(context, key, array.toString());
	}

	/** Never null; the caller may change the list. */
	public static List<Map<String, String>> getMapListPref(Context context, String key) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		String json = getStringPref(context, key);
		if (json == null) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				for (Iterator<String> keys = item.keys(); keys.hasNext();) {
					String name = keys.next();
					// optString turns every value into text, so numbers or booleans written by
					// other code come back as strings.
					map.put(name, item.optString(name));
				}
				list.add(map);
			}
		} catch (JSONException e) {
			// On malformed JSON the maps parsed before the error are still returned, so the list
			// may be partial rather than empty.
			Log.w(TAG, "bad list in pref " + key, e);
		}
		return list;
	}

	// ---- the one progress dialog ----

	public static void showLoadingDialog(Context context) {
		showProgress(context.getString(R.string.loading_text), context);
	}

	public static void showProgress(String message, Context context) {
		// Closes any dialog still showing first, so at most one stays on screen.
		dismissProgress();
		try {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(message);
			progressDialog.show();
		} catch (Exception e) {
			// Showing can throw, e.g. for a context that is no longer valid; the field is then
			// cleared so dismissProgress has nothing stale to close.
			progressDialog = null;
		}
	}

	public static void dismissProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
			// Cleared even when dismiss threw, so the next call starts fresh.
			progressDialog = null;
		}
	}

	// ---- login and cache ----

	/** Forgets the signed-in user; the device serial, the guide flag and the histories stay. */
	public static void clearLoginData(Context context) {
		SharedPreferences.Editor editor = prefs(context).edit();
		for (String key : new String[] { "islogin", "1", "user_name", "hean_icon", "user_email", "qq_token", "weibo_token" }) {
			editor.remove(key);
		}
		editor.commit();
		// The in-memory session is reset to match, so screens see a signed-out user without
		// reloading preferences.
		UserSession.isLogin = false;
		UserSession.userId = "";
		UserSession.userName = "";
		UserSession.headImage = "";
		UserSession.email = "";
		UserSession.loginName = "";
		UserSession.phone = "";
		UserSession.qqToken = null;
		UserSession.weiboToken = null;
		UserSession.weixinToken = null;
	}

	public static String getCacheSize(Context context) {
		// getExternalCacheDir can return null when external storage is unavailable; sizeOf counts
		// that as zero.
		long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
		return Formatter.formatFileSize(context, size);
	}

	public static void clearCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static long sizeOf(File file) {
		if (file == null) {
			return 0;
		}
		File[] children = file.listFiles();
		if (children == null) {
			// listFiles gives null for a plain file, so the file's own length is counted; a folder
			// is summed recursively.
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}

	private static void deleteContents(File dir) {
		// Only the contents go; the cache folder itself is kept, and a null folder is skipped.
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// Children are emptied first because File.delete fails on a non-empty folder.
			deleteContents(child);
			child.delete();
		}
	}

	// ---- device ----

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one still connecting, counts as offline.
		return info != null && info.isConnected();
	}

	public static boolean isWeixinInstalled(Context context) {
		return isInstalled(context, "com.tencent.mm");
	}

	public static boolean isQqInstalled(Context context) {
		return isInstalled(context, "com.tencent.mobileqq");
	}

	public static boolean isAlipayInstalled(Context context) {
		return isInstalled(context, "com.eg.android.AlipayGphone");
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			// A missing package throws NameNotFoundException, the only way this check returns
			// false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 if the app's own package cannot be found.
			return 0;
		}
	}

	/**
	 * Asks the app's server for its latest version code and download address; a version higher than
	 * versionCode is offered in a dialog whose confirm hands the address to the system. A failure is
	 * only logged.
	 */
	public static void checkUpdate(final Activity activity, final int versionCode) {
		DoitApplication.httpClient.get(ApiUrls.versionUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject json = new JSONObject(content);
					// getString and getInt throw JSONException when a key is missing or of the
					// wrong type; that is logged like a malformed reply.
					final String url = json.getString("url");
					// The reply arrives later, so the dialog is skipped for an activity that is
					// finishing and could not show it.
					if (json.getInt("versionCode") > versionCode && !activity.isFinishing()) {
						new AlertDialog.Builder(activity).setTitle(R.string.text_update_title)
								.setPositiveButton(R.string.text_update_ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The address is opened with ACTION_VIEW, so whatever app
										// handles it performs the download.
										activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
									}
								}).setNegativeButton(R.string.text_update_cancel, null).show();
					}
				} catch (JSONException e) {
					Log.w(TAG, "checkUpdate: bad reply", e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Log.w(TAG, "checkUpdate failed", error);
			}
		});
	}

	public static void setStatusBarColor(Activity activity, int color) {
		activity.getWindow().setStatusBarColor(color);
	}

	/** Nothing to set up: the app gives it no work (DoitApplication calls it after onCreate). */
	public static void init() {
	}

	// ---- bitmaps and HTTP ----

	public static Bitmap decodeBitmapFile(File file) {
		// Returns null when the file cannot be decoded.
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/** Decodes at the largest power-of-two reduction that still covers reqWidth x reqHeight. */
	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// First pass reads only the size into outWidth and outHeight, allocating no pixels.
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles while both halved sides still cover the request, e.g. 4000x3000 asked for
		// 1000x700: 2 gives 2000x1500, 4 gives 1000x750, 8 would give 500 wide, so 4 is used.
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Blocks; null when the download or the decoding fails. */
	public static Bitmap downloadBitmap(String url) {
		try {
			byte[] data = HttpUtil.read(new URL(url));
			// decodeByteArray returns null for bytes that are not an image, which also reaches the
			// caller as null.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			Log.w(TAG, "downloadBitmap failed: " + url, e);
			return null;
		}
	}

	public static Bitmap fetchBitmap(String url) {
		return downloadBitmap(url);
	}

	/** kind 0: WeChat thumb (150px at most), 1: Weibo image (1024px at most). */
	public static Bitmap scaleBitmap(Bitmap bitmap, int kind) {
		if (bitmap == null) {
			return null;
		}
		int max = kind == 0 ? 150 : 1024;
		// min with 1 keeps images smaller than max at their size; e.g. a 600x400 WeChat thumb gets
		// 150/600 = 0.25 and becomes 150x100.
		float scale = Math.min(1f, (float) max / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		// Each side is at least 1 px, since createScaledBitmap rejects zero.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/** For a ListView inside a ScrollView: as tall as all its rows and dividers. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// Measures with unspecified width and height, so each row takes its own natural
			// height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows, e.g. three 100 px rows with 2 px dividers
		// give 304.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static DefaultHttpClient createHttpClient() {
		return new DefaultHttpClient();
	}

	// ---- misc ----

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Two lowercase hex digits per byte; masking with 0xf undoes the sign of negative
				// bytes, giving 32 characters in all.
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 must be offered by every Java platform, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	public static boolean isEmailValid(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static void showDebugDialog(Context context, String message, String title) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	private AppUtils() {}
}
