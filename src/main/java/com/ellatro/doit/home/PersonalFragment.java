/*
 * Drives the user's personal page, routing every row and icon through one click handler that opens
 * account screens, the login screen, an avatar picker sheet or an offline download. Avatar changes
 * go through startActivityForResult, with request code 1 for the camera and 2 for the gallery.
 * onActivityResult crops each picture to a circle; the camera branch also saves it to external
 * storage, reads it back, Base64-encodes it and posts it. Each resume requests user info again
 * and, when UserSession reports a login, reveals the member rows. Replies and download progress
 * come back through helper handler classes that use its package-private fields.
 */
package com.ellatro.doit.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sellelia.app.R;
import com.async.http.client.RequestParams;
import com.ellatro.doit.DoitApplication;
import com.ellatro.doit.DoitBaseActivity;
import com.ellatro.doit.FeedBackActivity;
import com.ellatro.doit.LoginActivity;
import com.ellatro.doit.MyBroActivity;
import com.ellatro.doit.MyCollectionActivity;
import com.ellatro.doit.MyComActivity;
import com.ellatro.doit.MyVipActivity;
import com.ellatro.doit.PersonalActivity;
import com.ellatro.doit.RecodeListActivity;
import com.ellatro.doit.SettingActivity;
import com.ellatro.doit.codec.Base64Utils;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.CircleImageView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人界面碎片类
 */
@SuppressLint("InflateParams")
public class PersonalFragment extends Fragment implements View.OnClickListener {

	/**
	 * Root of the inflated layout, kept so initViews can find each widget in it.
	 */
	private View rootView;

	private RelativeLayout loginLayout;
	private RelativeLayout commentLayout;
	private RelativeLayout downloadLayout;
	private RelativeLayout settingLayout;
	private RelativeLayout collectionLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout browsingLayout;
	private RelativeLayout personalLayout;
	private RelativeLayout recordLayout;
	/**
	 * onResume hides this row once UserSession reports a login, and nothing in this class makes it
	 * visible again.
	 */
	private RelativeLayout loginByOtherLayout;

	// 三方登录图标
	private ImageView qqLoginIcon;
	private ImageView weiboLoginIcon;
	private ImageView weixinLoginIcon;

	private LinearLayout loginShowLayout;

	// 会员，登录，电话，下载提示控件
	TextView vipText;
	TextView loginText;
	TextView phoneText;
	/**
	 * These text fields are package-private so helper handlers in this package can write to them;
	 * DownloadProgressHandler puts the running percentage and the completion tip into
	 * downloadText.
	 */
	TextView downloadText;

	String nickName;
	String userPhone;
	String userAvatar;

	private TextView divider1;
	private TextView divider2;
	private TextView divider3;
	private TextView divider4;
	private TextView divider5;
	private TextView divider6;

	/** 离线下载进度与状态 **/
	int downloadProgress = 0;
	/**
	 * downloadRunning is cleared by DownloadProgressHandler once downloadProgress reaches 100.
	 */
	boolean downloadRunning = true;

	/**
	 * Sent as the times parameter of the offline download request in startOfflineDownload.
	 */
	String offlineTimes;

	/** 标准的Base64编码方式上传到服务器的图片数据 **/
	String avatarData;
	List offlineItems = new ArrayList();
	Map offlineItem;

	static File photoFile;

	int currentPage = 1;

	private String tag = "sampleuser";

	/** 三方登录部分 **/
	// 授权信息
	private AuthInfo authInfo;
	// SSO授权处理
	private SsoHandler ssoHandler;

	// 主页面
	Activity hostActivity;

	// 头像
	CircleImageView headImage;

	// 拍照弹出对话框
	private Dialog photoDialog;

	/** 头像位图 **/
	private Bitmap roundBitmap;
	/**
	 * After rounding, these point at the same object as roundBitmap, because toRoundBitmap stores
	 * its result in that field and also returns it.
	 */
	Bitmap galleryBitmap, headBitmap;

	/**
	 * The annotation silences the lint warning about a Handler that holds a reference to this
	 * fragment.
	 */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new PhotoLoadHandler(this);

	/**
	 * Reads the static login flag; elsewhere this class reads UserSession.isLogin directly.
	 */
	boolean isUserLoggedIn() {
		return UserSession.isLogin;
	}

	/**
	 * Builds the authorization info and the SSO handler against the current activity; onCreateView
	 * calls this right after initViews.
	 */
	private void initAuth() {
		// 初始化sdk
		authInfo = new AuthInfo(getActivity(), "YOUR_WEIBO_APP_KEY",
				"http://www.redirect.example", "all");
		// 初始化授权处理类
		ssoHandler = new SsoHandler(getActivity(), authInfo);
	}

	/** 弹出拍照选项对话框 **/
	public void showPhotoDialog() {
		// The host is cast to DoitBaseActivity, so any other host activity throws
		// ClassCastException here. The sheet is built only while that activity reports itself
		// resumed; otherwise a retry toast is shown.
		if (((DoitBaseActivity) hostActivity).resumed) {
			photoDialog = new Dialog(hostActivity,
					R.style.ActionSheetDialogStyle);
			View dialogView = View
					.inflate(hostActivity, R.layout.dialog_camara, null);
			photoDialog.setContentView(dialogView);

			Window dialogWindow = photoDialog.getWindow();
			// Anchors the sheet to the bottom edge, lifted by the y offset of 10, and stretches it
			// to the full display width.
			dialogWindow.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
			windowParams.y = 10;
			Display display = hostActivity.getWindowManager()
					.getDefaultDisplay();
			windowParams.width = display.getWidth();
			dialogWindow.setAttributes(windowParams);

			TextView take_photo = (TextView) dialogView
					.findViewById(R.id.me_take_photo);
			TextView local_photo = (TextView) dialogView
					.findViewById(R.id.me_local_photo);
			TextView cancell_photo = (TextView) dialogView
					.findViewById(R.id.me_cancell);
			// All three options route back to this fragment's onClick, which dismisses the dialog
			// and, for the first two, starts the camera or the gallery.
			take_photo.setOnClickListener(this);
			local_photo.setOnClickListener(this);
			cancell_photo.setOnClickListener(this);
			photoDialog.setCancelable(true);
			photoDialog.show();
		} else {
			ToastUtils.showToast(hostActivity, "请重试");
		}
	}

	/** 位图转变为圆角位图 **/
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		// Crops the centre square of a landscape picture, or the top square of a portrait one, and
		// masks it to a circle. For example, 200x100 gives clip 50, src (50,0,150,100), dst
		// (0,0,100,100) and radius 50, while 100x200 gives src (0,0,100,100). The radius uses
		// integer division, so a width of 101 yields 50.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		if (width <= height) {
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			// Both branches leave width and height equal to the shorter side, which sizes the
			// square output bitmap below.
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}
		try {
			roundBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_4444);
		} catch (Exception e) {
		}
		Canvas canvas = new Canvas(roundBitmap);
		Paint paint = new Paint();
		Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right,
				(int) dst_bottom);
		RectF rectF = new RectF(dst);
		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent, so everything outside the circle stays
		// see-through.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xFF424242);
		// With a corner radius of half the side, the rounded rectangle is a full circle. SRC_IN
		// then keeps the source only where that opaque circle lies, which cuts the picture to it.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return roundBitmap;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, which is why the class suppresses the InflateParams lint
		// check. rootView must be set before initViews looks anything up in it.
		rootView = inflater.inflate(R.layout.personal_fragment, null);
		initViews();
		// 初始化sdk authInfo
		initAuth();

		return rootView;
	}

	/** 用户头像上传线程管理器 **/
	Runnable uploadAvatarTask = new Runnable() {
		// Reads the avatarData field when it runs, not when it is created, so the field must
		// already hold the Base64 image.
		public void run() {
			try {
				uploadAvatar(avatarData);
			} finally {
			}
		}

	};

	/**
	 * Posts the user id as passportId and the Base64 image as img to the avatar upload URL;
	 * HeadUploadResponseHandler receives the reply.
	 */
	public void uploadAvatar(String imageData) {
		// 上传头像图片
		String url = ApiUrls.uploadHeadUrl;
		RequestParams params = new RequestParams();
		params.put("passportId", UserSession.userId);
		params.put("img", imageData);
		DoitApplication.httpClient.post(url, params,
				new HeadUploadResponseHandler(this));
	}

	/** 相机、相册返回数据 **/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request codes match onClick: 1 is the camera capture and 2 is the gallery pick. The
		// camera branch also requires RESULT_OK; the gallery branch goes on whenever data is
		// present.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					// The captured picture is rounded first, so the circular image, not the raw
					// shot, is what gets saved and uploaded.
					if (data.hasExtra("data")) {
						headBitmap = data.getParcelableExtra("data");
						headBitmap = toRoundBitmap(headBitmap);
						// 拍照头像保存到SD卡
						File dir = new File(Environment
								.getExternalStorageDirectory().toString()
								+ "/Doit/photo");
						// 创建photo目录
						if (!dir.exists()) {
							dir.mkdirs();
						}
						// 保存拍照文件
						File headFile = new File(dir, "head" + ".jpg");
						// Writes the rounded bitmap as PNG into head.jpg under Doit/photo on
						// external storage, replacing any earlier file of that name. An open or
						// write error breaks out of the switch, so nothing is uploaded.
						FileOutputStream fos = null;
						try {
							fos = new FileOutputStream(headFile);
							headBitmap.compress(
									Bitmap.CompressFormat.PNG,
									100,
									fos);
							fos.flush();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							break;
						} catch (IOException e) {
							e.printStackTrace();
							break;
						} finally {
							// This runs on every path, including a break inside a catch, because
							// finally executes before the switch is left.
							if (fos != null) {
								try {
									fos.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						try {
							FileInputStream fis = new FileInputStream(
									new File(
											Environment
													.getExternalStorageDirectory()
													.toString()
													+ "/Doit/photo/"
													+ "head" + ".jpg"));
							ByteArrayOutputStream baos = new ByteArrayOutputStream(
									1000);
							byte[] buffer = new byte[1000];
							int len;
							// Copies the file in chunks of up to 1000 bytes until read returns -1;
							// a 2500-byte file is usually read as 1000, 1000 and 500.
							while ((len = fis.read(buffer)) != -1) {
								baos.write(buffer, 0, len);
							}
							fis.close();
							baos.close();
							byte[] uploadBuffer = baos.toByteArray();
							// The Base64 text is kept in avatarData, the same field
							// uploadAvatarTask reads, and is then posted at once.
							avatarData = Base64Utils.encode(uploadBuffer);
							Log.i("data", "---拍照--" + avatarData);
							uploadAvatar(avatarData);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			break;
		case 2:
			if (data != null) {
				// Clears any earlier picture so a failed decode below leaves null and ends the
				// branch at the null check.
				galleryBitmap = null;
				// 得到图片的Uri
				Uri uri = data.getData();
				// A content Uri is preferred. Without one, the bitmap is taken from the "data"
				// extra. With no extras at all, or no bitmap, nothing is rounded or saved.
				if (uri != null) {
					try {
						// An IOException here is only logged; galleryBitmap then stays null.
						galleryBitmap = MediaStore.Images.Media.getBitmap(getActivity()
								.getContentResolver(), uri);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					Bundle extras = data.getExtras();
					if (extras != null) {
						galleryBitmap = (Bitmap) extras.get("data");
					} else {
						break;
					}
				}
				if (galleryBitmap == null) {
					break;
				}
				// The rounded bitmap is handed to PhotoSaveTask and started; this method makes no
				// upload call on this branch.
				galleryBitmap = toRoundBitmap(galleryBitmap);
				new PhotoSaveTask(this,
						galleryBitmap).start();
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// User info is requested again on every resume, including returns from the screens this
		// page opens.
		loadUserInfo();
		try {
			// Visibility changes only for a logged-in state; when logged out, the rows keep
			// whatever state they already had. Any exception is swallowed so the statistics call
			// below still runs.
			if (UserSession.isLogin) {
				divider1.setVisibility(View.VISIBLE);
				divider2.setVisibility(View.VISIBLE);
				divider3.setVisibility(View.VISIBLE);
				divider4.setVisibility(View.VISIBLE);
				divider5.setVisibility(View.VISIBLE);
				divider6.setVisibility(View.VISIBLE);
				feedbackLayout.setVisibility(View.VISIBLE);
				personalLayout.setVisibility(View.VISIBLE);
				collectionLayout.setVisibility(View.VISIBLE);
				commentLayout.setVisibility(View.VISIBLE);
				browsingLayout.setVisibility(View.VISIBLE);
				recordLayout.setVisibility(View.VISIBLE);
				settingLayout.setVisibility(View.VISIBLE);
				loginByOtherLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		// Starts the page timing that onPause ends with the same string resource, so the two calls
		// stay paired.
		StatService.onPageStart(getActivity(), getString(R.string.homepage_mine));
	}

	@Override
	public void onPause() {
		super.onPause();
		// 功能模块页面统计
		StatService.onPageEnd(getActivity(), getString(R.string.homepage_mine));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Clears the avatar view's background, then recycles each bitmap field that is set;
			// the catch keeps any exception from leaving the lifecycle callback.
			headImage.setBackgroundResource(0);
			if (roundBitmap != null) {
				roundBitmap.recycle();
			}
			if (galleryBitmap != null) {
				galleryBitmap.recycle();
			}
			if (headBitmap != null) {
				headBitmap.recycle();
			}
			// Only a request for garbage collection after recycling; the runtime may ignore it.
			System.gc();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Same cleanup as onDestroyView, again with any exception swallowed.
		try {
			headImage.setBackgroundResource(0);
			if (roundBitmap != null) {
				roundBitmap.recycle();
			}
			if (galleryBitmap != null) {
				galleryBitmap.recycle();
			}
			if (headBitmap != null) {
				headBitmap.recycle();
			}
			System.gc();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The three photo options come from the sheet built in showPhotoDialog; every other id
		// comes from views wired in initViews.
		switch (v.getId()) {
		// 头像拍照
		case R.id.me_take_photo:
			// The sheet is dismissed before the camera starts; the null checks cover a click that
			// arrives when no dialog was built.
			if (hostActivity != null && photoDialog != null) {
				photoDialog.dismiss();
			}
			// Without EXTRA_OUTPUT, the camera app returns a small bitmap in the data extra, which
			// onActivityResult reads under request code 1.
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent, 1);
			break;
		// 头像相册
		case R.id.me_local_photo:
			if (hostActivity != null && photoDialog != null) {
				photoDialog.dismiss();
			}
			intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, 2);
			break;
		// 取消上传
		case R.id.me_cancell:
			Toast.makeText(hostActivity, "取消上传", Toast.LENGTH_SHORT).show();
			if (hostActivity != null && photoDialog != null) {
				photoDialog.dismiss();
			}
			break;
		case R.id.relative_login:
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.img_user_head:
			// Signed-out users go to the login screen and signed-in users get the photo sheet;
			// text_vip below follows the same rule.
			if (!UserSession.isLogin) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				showPhotoDialog();
			}
			break;
		// 成为会员
		case R.id.text_vip:
			if (!UserSession.isLogin) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				startActivity(new Intent(getActivity(), MyVipActivity.class));
			}
			break;

		// All three third-party icons open the same LoginActivity.
		case R.id.img_login_weibo:
			startActivity(new Intent(hostActivity, LoginActivity.class));
			break;
		case R.id.img_login_qq:
			startActivity(new Intent(hostActivity, LoginActivity.class));
			break;
		case R.id.img_login_weixin:
			startActivity(new Intent(hostActivity, LoginActivity.class));
			break;
		// MyComment
		case R.id.re_mycomment:
			startActivity(new Intent(getActivity(), MyComActivity.class));
			break;
		// MyCollection
		case R.id.re_mycollection:
			startActivity(new Intent(getActivity(), MyCollectionActivity.class));
			break;
		// MyBorwsing
		case R.id.re_myborwsing:
			startActivity(new Intent(getActivity(), MyBroActivity.class));
			break;
		// MyRecode
		case R.id.re_recode:
			startActivity(new Intent(getActivity(), RecodeListActivity.class));
			break;
		// 下载
		case R.id.re_download:
			// The download request is sent and ProgressPoller started only when the network is
			// available; otherwise a no-network toast is shown.
			if (AppUtils.isNetworkAvailable(getActivity())) {
				startOfflineDownload();
				new ProgressPoller(this)
						.start();
			} else {
				ToastUtils.showToast(getActivity(), getString(R.string.network_no));
			}
			break;
		// feedback
		case R.id.re_feedback:
			startActivity(new Intent(getActivity(), FeedBackActivity.class));
			break;
		// Personal
		case R.id.re_personal:
			startActivity(new Intent(getActivity(), PersonalActivity.class));
			break;
		// Setting
		case R.id.re_setting:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		default:
			break;
		}
	}

	public void initViews() {
		// hostActivity is captured here, during onCreateView, and later used by showPhotoDialog
		// and the photo options in onClick.
		hostActivity = getActivity();
		downloadLayout = (RelativeLayout) rootView.findViewById(R.id.re_download);
		downloadLayout.setOnClickListener(this);

		settingLayout = (RelativeLayout) rootView.findViewById(R.id.re_setting);
		settingLayout.setOnClickListener(this);

		feedbackLayout = (RelativeLayout) rootView.findViewById(R.id.re_feedback);
		feedbackLayout.setOnClickListener(this);

		personalLayout = (RelativeLayout) rootView.findViewById(R.id.re_personal);
		personalLayout.setOnClickListener(this);
		// 登录
		loginLayout = (RelativeLayout) rootView.findViewById(R.id.relative_login);

		commentLayout = (RelativeLayout) rootView.findViewById(R.id.re_mycomment);
		commentLayout.setOnClickListener(this);

		collectionLayout = (RelativeLayout) rootView.findViewById(R.id.re_mycollection);
		collectionLayout.setOnClickListener(this);

		browsingLayout = (RelativeLayout) rootView.findViewById(R.id.re_myborwsing);
		browsingLayout.setOnClickListener(this);

		recordLayout = (RelativeLayout) rootView.findViewById(R.id.re_recode);
		recordLayout.setOnClickListener(this);

		// 各项三方登录
		qqLoginIcon = (ImageView) rootView.findViewById(R.id.img_login_qq);
		qqLoginIcon.setOnClickListener(this);

		weiboLoginIcon = (ImageView) rootView.findViewById(R.id.img_login_weibo);
		weiboLoginIcon.setOnClickListener(this);

		weixinLoginIcon = (ImageView) rootView.findViewById(R.id.img_login_weixin);
		weixinLoginIcon.setOnClickListener(this);

		// 未登录时登录区域才响应点击
		if (!UserSession.isLogin) {
			loginLayout.setOnClickListener(this);
		}
		// 登录隐藏部分
		loginByOtherLayout = (RelativeLayout) rootView.findViewById(R.id.relative_login_by_other);

		loginShowLayout = (LinearLayout) rootView.findViewById(R.id.linear_login_show);
		// 会员
		vipText = (TextView) rootView.findViewById(R.id.text_vip);
		vipText.setOnClickListener(this);
		// 用户名 登录
		loginText = (TextView) rootView.findViewById(R.id.text_login);
		// 电话
		phoneText = (TextView) rootView.findViewById(R.id.text_user_phonenum);
		// 头像
		headImage = (CircleImageView) rootView.findViewById(R.id.img_user_head);
		headImage.setOnClickListener(this);
		// 下载提示
		downloadText = (TextView) rootView.findViewById(R.id.text_mine_download);
		// The six divider lines are made visible together with the member rows in onResume.
		divider1 = (TextView) rootView.findViewById(R.id.line1);
		divider2 = (TextView) rootView.findViewById(R.id.line2);
		divider3 = (TextView) rootView.findViewById(R.id.line3);
		divider4 = (TextView) rootView.findViewById(R.id.line4);
		divider5 = (TextView) rootView.findViewById(R.id.line5);
		divider6 = (TextView) rootView.findViewById(R.id.line6);
	}

	/** 加载用户的基本信息 **/
	public void loadUserInfo() {
		// Posts the logged-in user id as passportId; UserInfoResponseHandler handles the reply.
		String url = ApiUrls.userInfoUrl;
		RequestParams params = new RequestParams();
		params.put("passportId", UserSession.userId);
		DoitApplication.httpClient.post(url, params,
				new UserInfoResponseHandler(this));
	}

	/** 开启离线下载 **/
	public void startOfflineDownload() {
		// Sends a GET to the base URL with the m, c and a route parameters and the stored
		// offlineTimes; NewsResponseHandler receives the reply.
		String url = ApiUrls.baseUrl;
		RequestParams params = new RequestParams();
		params.put("m", "Home");
		params.put("c", "offline");
		params.put("a", "index");
		params.put("times", offlineTimes);
		DoitApplication.httpClient.get(url, params,
				new NewsResponseHandler(this));
	}

	/** 接收下载进度消息 **/
	Handler progressHandler = new DownloadProgressHandler(this);
}
