/*
 * Shows an event or news page in a progress-aware WebView and lets the user collect it, register
 * for it or show a personal QR code. Intent extras decide which controls appear. initViews asks
 * the server whether the item is already collected, and every onResume requests registration data
 * and reloads the page. Taps go through onClick to collectNews, submitRegistration or
 * showQrDialog, and server replies go to callback classes that are each given this activity.
 */
package com.ellatro.doit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.async.http.client.RequestParams;
import com.baidu.mobstat.StatService;
import com.sellelia.app.R;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.QrCodeUtils;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.ProgressWebView;

public class AllNewsDetailActivity extends Activity implements View.OnClickListener {
	private TextView backButton;
	private TextView titleText;
	private ProgressWebView webView;
	TextView rightButton;
	TextView collectButton;
	TextView registerButton;
	String userId;

	private Dialog qrDialog;
	private LinearLayout bottomLayout;

	private String url;
	private String title;
	private String eventId;
	private String newsType;
	private String showQr = "";
	private int lastState = -1;

	String realName = "";
	String companyName = "";
	String position = "";
	String email = "";
	String mobile = "";

	public void initViews() {
		DoitApplication.getInstance().addActivity(this);

		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		eventId = getIntent().getStringExtra("eventId");
		newsType = getIntent().getStringExtra("type");
		userId = getIntent().getStringExtra("userId");
		showQr = getIntent().getStringExtra("isShow");

		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		backButton.setBackgroundResource(R.drawable.back_menu);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleText.setVisibility(View.VISIBLE);

		rightButton = (TextView) findViewById(R.id.ehui_search_right_Button);

		collectButton = (TextView) findViewById(R.id.text_news_col);
		collectButton.setOnClickListener(this);
		registerButton = (TextView) findViewById(R.id.text_news_reg);

		bottomLayout = (LinearLayout) findViewById(R.id.linear_detail_bottom);
		// Any non-empty isShow value shows the bottom bar and the QR button with its listener;
		// otherwise the QR button is hidden.
		if (!TextUtils.isEmpty(showQr)) {
			bottomLayout.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(this);
			rightButton.setBackgroundResource(R.drawable.event_code);
		} else {
			rightButton.setVisibility(View.GONE);
		}
		// The type extra can override that. No hides the QR button and makes the register button
		// active. Yes shows the QR button and marks the user as registered, with a register button
		// that no longer accepts clicks. Any other value leaves the register button without a
		// listener.
		if (("No").equals(newsType)) {
			rightButton.setVisibility(View.GONE);
			registerButton.setText(getString(R.string.text_reg));
			registerButton.setOnClickListener(this);
		} else if (("Yes").equals(newsType)) {
			rightButton.setVisibility(View.VISIBLE);
			registerButton.setText(getString(R.string.text_reged));
			registerButton.setClickable(false);
		}

		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}

		webView = (ProgressWebView) findViewById(R.id.webview_detail);
		webView.setDownloadListener(new AllNewsDownloadListener(this));

		loadCollectState();
	}

	/**
	 * Asks whether eventId is already collected by the current user; collectNews identifies the
	 * item with the same hid and uid pair.
	 */
	public void loadCollectState() {
		String url = ApiUrls.API_URL;
		RequestParams params = new RequestParams();
		params.put("m", "Home");
		params.put("c", "edu");
		params.put("a", "mtCollectionto");
		params.put("hid", eventId);
		params.put("uid", UserSession.userId);

		DoitApplication.httpClient.post(url, params,
				new CollectCallback(this));
	}

	public void collectNews() {
		String url = ApiUrls.API_URL;
		RequestParams params = new RequestParams();
		params.put("m", "Home");
		params.put("c", "edu");
		params.put("a", "mtCollection");
		params.put("hid", eventId);
		params.put("title", title);
		// this.url is the page address; the local url shadows that field and holds the API
		// endpoint.
		params.put("url", this.url);
		params.put("uid", UserSession.userId);

		DoitApplication.httpClient.post(url, params, new SubmitCallback(this));
	}

	/**
	 * A GET for the user's passport data, which onResume issues on every resume.
	 */
	public void loadRegisterState() {
		String url = ApiUrls.USER_INFO_URL;
		RequestParams params = new RequestParams();
		params.put("passportId", UserSession.userId);
		DoitApplication.httpClient.get(url, params, new PassportCallback(this));
	}

	/**
	 * Sends the contact fields exactly as they stand when register is tapped; they start as empty
	 * strings. The event id and user id identify the registration.
	 */
	public void submitRegistration() {
		String url = ApiUrls.EVENT_REGISTER_URL;
		RequestParams params = new RequestParams();
		params.put("mobileNum", mobile);
		params.put("email", email);
		params.put("realName", realName);
		params.put("companyName", companyName);
		params.put("position", position);
		params.put("eventId", eventId);
		params.put("doitId", UserSession.userId);
		DoitApplication.httpClient.post(url, params,
				new EventRegisterCallback(this));
	}

	/**
	 * Builds a centered dialog as wide as the display. When userId is set, it fills the dialog
	 * with a QR code of ECloud followed by that id. The code's size is the width minus 450, so a
	 * 1080 px display yields a 630 px image. If creating the code throws, the image stays empty.
	 */
	public void showQrDialog() {
		qrDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		View contentView = View.inflate(this, R.layout.dialog_qrcode, null);// 加载布局

		qrDialog.setContentView(contentView);
		Window window = qrDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = window.getAttributes();
		params.y = 10;
		params.width = getWindowManager().getDefaultDisplay().getWidth();
		window.setAttributes(params);

		TextView cancelButton = (TextView) contentView
				.findViewById(R.id.text_qrcode_cancel);
		ImageView qrImageView = (ImageView) contentView
				.findViewById(R.id.img_qrcode);

		// The cancel button reuses this activity's onClick, whose text_qrcode_cancel case
		// dismisses qrDialog.
		cancelButton.setOnClickListener(this);
		try {
			if (!TextUtils.isEmpty(userId)) {
				qrImageView.setImageBitmap(QrCodeUtils.createQrCode("ECloud"
						+ userId, params.width - 450));
			}
		} catch (Exception e) {

		}
		qrDialog.setCancelable(true);
		qrDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allnews_detail);
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ehui_back_Button:
			if (webView != null) {
				webView.destroy();
			}
			finish();
			break;
		case R.id.text_qrcode_cancel:
			qrDialog.dismiss();
			break;
		case R.id.text_news_col:
			collectNews();
			break;
		case R.id.ehui_search_right_Button:
			showQrDialog();
			break;
		case R.id.text_news_reg:
			submitRegistration();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The page is destroyed here, and the key still goes on to the default handling below.
			if (webView != null) {
				webView.destroy();
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, getString(R.string.text_model_tip4));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onResume() {
		// Runs before super.onResume. Because caching is off, each return to the screen loads the
		// page from the network again.
		loadRegisterState();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setSupportZoom(true);

		// A missing url, or one containing the text error, is not loaded; a toast reports that
		// there is no event instead.
		if (!TextUtils.isEmpty(url) && !url.contains("error")) {
			webView.loadUrl(url);
			webView.setWebViewClient(new AllNewsWebViewClient(this));
		} else {
			ToastUtils.show(this, getString(R.string.text_noevent));
		}

		super.onResume();
		StatService.onPageStart(this, getString(R.string.text_model_tip4));
	}

}
