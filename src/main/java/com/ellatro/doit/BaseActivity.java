/*
 * Base activity that the app's screens build on. It registers itself with the application and
 * keeps static QQ (Tencent) and Weibo session handles. It routes gallery, camera and crop results
 * to an avatar callback, and it sends like, comment, reply and login requests through the shared
 * async HTTP client. The static fields `instance`, `tencent`, `accessToken` and `handler` are
 * shared by every subclass, so the most recently created activity overwrites them. One
 * `progressDialog` field is reused by the show and dismiss helpers, and the `resumed` flag, set in
 * onResume and cleared in onPause, gates those helpers.
 */
package com.ellatro.doit;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellelia.app.R;
import com.ellatro.doit.listener.AvatarCallback;
import com.ellatro.doit.model.AccountStore;
import com.ellatro.doit.model.LoginState;
import com.ellatro.doit.model.Paths;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.view.DialogUtil;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class BaseActivity extends FragmentActivity {

	/**
	 * Set in onCreate, so it always refers to the most recently created subclass instance.
	 */
	public static BaseActivity instance = null;
	public static boolean debugFlag=false;
	public Context context;
	/**
	 * Recreated in every onCreate and read by the static startQqLogin and applyAuthResult.
	 */
	static public Tencent tencent;
	public static IWXAPI wxApi;

	public static Oauth2AccessToken accessToken;

	public static String sinaUid="";
	
	/**
	 * When non-null, onActivityResult forwards every result to it, whatever the request code.
	 */
	public static SsoHandler ssoHandler = null;

	protected IWeiboShareAPI weiboApi;

	private Bitmap bitmap = null;
	private View commentView;
	Dialog commentDialog;
	/**
	 * Absolute path of the camera output file, set when a camera result arrives and before the
	 * crop starts.
	 */
	public String photoPath = null;
	private DoitActivity doitActivity;

	private ProgressDialog progressDialog;
	/**
	 * Takes the application's client as it stands when this activity is constructed.
	 */
	public com.async.http.client.AsyncHttpClient httpClient = DoitApplication.httpClient;
	public com.b.a.a.ImageLoader imageLoader = DoitApplication.imageLoader;

	private AvatarCallback avatarCallback;

	/**
	 * Starts true so that loading dialogs can be shown before the first onResume.
	 */
	public boolean resumed = true;
	// 授权接口监听器
	com.tencent.tauth.IUiListener loginListener = new QqSessionLoginListener(this);
	public static String scope = "all";
	/**
	 * On auth completion this listener stores the token on `tencent` and then calls startQqLogin.
	 */
	com.tencent.tauth.IUiListener backupLoginListener = new QqLoginBackupListener(
			this);

	/**
	 * Removes duplicate entries from the list, keeping the original order.
	 * 
	 * @param list
	 * @return the same list without duplicates
	 */
	public static List removeDuplicates(List list) {
		// A LinkedHashSet keeps the first occurrence of each element in insertion order, so [a, b,
		// a, c] becomes [a, b, c]. The list passed in must be mutable, because the same instance
		// is cleared, refilled and returned.
		Set set = new LinkedHashSet();
		set.addAll(list);
		list.clear();
		list.addAll(set);
		return list;
	}

	/**
	 * propagate crop image result
	 * 
	 * @param data
	 */
	private void handleCropResult(final Intent data) {
		// The crop intent sets return-data, so the cropped bitmap comes back inline under "data".
		// If that extra or the callback is missing, nothing is delivered.
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo != null && avatarCallback != null) {
				avatarCallback.onAvatarReady(photo);
			}
		}

	}
	/**
	 * 应用调用Andorid_SDK接口时，如果要成功接收到回调，需要在调用接口的Activity里增加这个方法，在这个方法里面来接收SDK接口的回调通知
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// This local hides the field. It stays null when the scheme is neither file nor content or
		// no path is found.
		Bitmap bitmap = null;
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// The Weibo and Tencent SDKs see every result before the image handling below, so
			// their own auth results are processed here. Exceptions from the Weibo callback are
			// swallowed.
			if(BaseActivity.ssoHandler!=null){
				BaseActivity.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		} catch (Exception e) {
		}
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}

		// Only RESULT_OK is handled, so cancelled picks, shots and crops are ignored without any
		// callback.
		switch (resultCode) {
		case RESULT_OK:
			Uri imageUri;
			switch (requestCode) {

			// image picked from the gallery
			case 2023:
				if (data != null) {
					imageUri = data.getData();
					if (imageUri != null) {
						final String scheme = imageUri.getScheme();
						// A file URI is decoded from its path directly. A content URI is first
						// resolved to a file path through the MediaStore DATA column.
						if (scheme != null && scheme.length() >= 1) {
							if (scheme.equalsIgnoreCase("file")) {
								String path = imageUri.getPath();
								bitmap = AppUtils.decodeBitmapFile(new File(path));
							} else if (scheme.equalsIgnoreCase("content")) {

								// The projection has a single column, so index 0 is the DATA path.
								// The cursor is closed whether or not a row was found.
								Cursor cursor = getContentResolver().query(
										imageUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
								if (cursor != null && cursor.moveToFirst()) {
									final String path = cursor.getString(0);
									bitmap = AppUtils.decodeBitmapFile(new File(path));
								}
								if (cursor != null) {
									cursor.close();
								}

							}
							// This runs for any non-empty scheme. For example, an "http" URI
							// reaches here with bitmap still null, and the callback receives null.
							if (avatarCallback != null) {
								avatarCallback.onAvatarReady(bitmap);
							}
						}
					}
				}
				break;

			// photo taken with the camera
			case 2024:
				if (resultCode == RESULT_OK) {
					// The camera writes to Paths.cameraImagePath, so the result intent is not
					// read. The saved file goes to the cropper, whose result returns as request
					// 2025.
					final File savedImage = new File(
							Paths.cameraImagePath);
					photoPath = savedImage.getAbsolutePath();
					cropImage(Uri.fromFile(savedImage));
				}
				break;

			// cropped image
			case 2025:
				if (data != null) {
					handleCropResult(data);
				}
				break;

			default:
				break;
			}
			break;
		}
	}

	public void cropImage(Uri photoUri) {
		// Asks for a 150x150 crop returned inline. Any open progress dialog is dismissed before
		// the crop activity takes over.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		startActivityForResult(intent, 2025);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the application before the static fields below are overwritten for this
		// instance.
		DoitApplication.getInstance().addActivity(this);
		instance = this;
		context = this;
		
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());//QQ互联接口类的是实例，传入appid
		
		doitActivity = new DoitActivity();

		// If the stored Weibo token is still valid, marks Weibo as authorized and restores the uid
		// from preferences.
		accessToken = AccountStore.readAccessToken(this);
		if (accessToken.isSessionValid()) {
			LoginState.sinaAuthorized = true;
			sinaUid =AppUtils.getStringPrefOrNull(this, "SINAUID", 1);

			// checks whether the Weibo SDK class can be loaded
			try {
				
			        // Only probes whether the class is loadable. Failure is logged and does not
			        // stop creation.
			        Class.forName("com.weibo.sdk.android.api.WeiboAPI");
			    
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Does nothing unless `tencent` exists and holds a valid session, so it must run after
	 * applyAuthResult has set the token.
	 */
	public static void startQqLogin() {
		if (tencent != null && tencent.isSessionValid()) {// 判断session是否有效
			new QqUserInfoListener();
		
		}
	}

	/**
	 * All three keys must be present and non-empty. A missing key makes getString throw, which is
	 * swallowed, so partial data leaves `tencent` unchanged.
	 */
	public static void applyAuthResult(final JSONObject values) {
		try {
			final String token = values.getString("access_token"); // 授权令牌
			final String expires = values.getString("expires_in"); // 过期时间
			final String openId = values.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				tencent.setAccessToken(token, expires);
				tencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	// 用户信息的Handler
	static Handler handler = new UserInfoHandler();

	/**
	 * Does nothing while paused. Otherwise it dismisses any tracked dialog first, so only one
	 * progress dialog is referenced at a time.
	 */
	protected void showProgress(String msg) {
		if (resumed) {
			dismissLoading();
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(msg);
			progressDialog.show();
		}
	}

	/**
	 * Sends the current UserSession.userId with the content id as GET parameters on the base URL.
	 * StatusMessageHandler processes the reply.
	 */
	public void likePost(String id) {
		String requestUrl = com.ellatro.doit.util.ApiUrls.baseUrl;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		params.put("m", "Home");
		params.put("c", "User");
		params.put("a", "zan");
		params.put("userid", com.ellatro.doit.util.UserSession.userId);
		params.put("contentid", id);
		httpClient.get(requestUrl, params,
				new StatusMessageHandler(this));
	}

	/**
	 * Only `msg` is shown on the dialog. The same resumed gate and single-dialog rule as
	 * showProgress apply.
	 */
	protected void showLoadingDialog(String title, String msg) {
		if (resumed) {
			dismissLoading();
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(msg);
			progressDialog.show();
		}
	}

	/**
	 * Failures while reading the string resources are swallowed, and then no dialog appears.
	 */
	public void showLoading() {
		try {
			showLoadingDialog(getResources().getString(R.string.please_wait),
					getResources().getString(R.string.loading_text));
		} catch (Exception e) {
		}
	}

	/**
	 * Skipped while paused, so a dialog left open then stays until a later call after resume, or
	 * until onDestroy.
	 */
	public void dismissLoading() {
		if (resumed) {
			if (progressDialog != null) {
				try {
					progressDialog.dismiss();
					progressDialog = null;
				} catch (Exception e) {

				}
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 yields a dialog. Any other id returns null.
		switch (id) {
		case 0:
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.requesting));
			return dialog;
		}
		return null;
	}

	public void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs regardless of `resumed`, so both dialogs are always dismissed when the activity is
		// torn down.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (commentDialog != null) {
			commentDialog.dismiss();
			commentDialog = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	/**
	 * Reads DoitApplication.httpClient at call time rather than the field captured at
	 * construction. CommentResultHandler handles the reply.
	 */
	public void postComment(String content, String id) {

		String requestUrl = com.ellatro.doit.util.ApiUrls.baseUrl;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		params.put("m", "Home");
		params.put("c", "User");
		params.put("a", "commentpost");
		params.put("userid", com.ellatro.doit.util.UserSession.userId);
		params.put("contentid", id);
		params.put("content", content);
		DoitApplication.httpClient.get(requestUrl, params,
				new CommentResultHandler(this));
	}

	/**
	 * Sends a reply tied to both the content and the parent comment. StatusCallback toasts the
	 * server message when the request finishes.
	 */
	public void submitReview(String content, String contentId, String commentId) {
		String requestUrl = com.ellatro.doit.util.ApiUrls.baseUrl;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		params.put("m", "Home");
		params.put("c", "User");
		params.put("a", "reviewpost");
		params.put("userid", com.ellatro.doit.util.UserSession.userId);
		params.put("contentid", contentId);
		params.put("commentid", commentId);
		params.put("content", content);
		DoitApplication.httpClient.get(requestUrl, params, new StatusCallback(
				this));

	}

	/**
	 * Inflates a fresh view on each call and replaces the `commentDialog` reference. The submit
	 * listener receives the edit box and both ids.
	 */
	public void showCommentDialog(String contentId, String commentId) {
		commentView = LayoutInflater.from(this).inflate(
				R.layout.comment_view, null);
		commentDialog = DialogUtil.createDialog(this, commentView);
		TextView submitButton = (TextView) commentView
				.findViewById(R.id.text_comment_submit);
		TextView cancelButton = (TextView) commentView
				.findViewById(R.id.text_comment_cancal);
		EditText editText = (EditText) commentView
				.findViewById(R.id.edit_comment_view);
		submitButton.setOnClickListener(new CommentSubmitListener(
				this, editText, commentId, contentId));
		cancelButton.setOnClickListener(new DismissDialogListener(this));
		commentDialog.show();
	}

	/**
	 * The username and password are sent as Base64 of their UTF-8 bytes. UTF-8 is always supported
	 * on Java, so the catch is not expected to run.
	 */
	public void loginWithCredentials(String userName, String password,
			String token) {
		String requestUrl = com.ellatro.doit.util.ApiUrls.baseUrl;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		params.put("m", "Home");
		params.put("c", "Login");
		params.put("a", "login");
		params.put("series", "Android");
		params.put("token", token);
		try {
			params.put("username", com.ellatro.doit.codec.Base64Utils
					.encode(userName.getBytes("UTF-8")));
			params.put("password", com.ellatro.doit.codec.Base64Utils
					.encode(password.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		DoitApplication.httpClient.get(requestUrl, params,
				new LoginCallback(this));

	}
}
