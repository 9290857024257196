/*
 * Web page screen with sharing: it loads the URL from the starting intent into a WebView and lets
 * a logged-in user share that page from a dialog to WeChat chat or moments, Weibo or QQ. The
 * title, content and image link from the intent become the shared title, text and image.
 * showCustomView lays a full-screen view over the whole window, and hideCustomView removes it and
 * restores the page. Weibo share results arrive through onNewIntent or, after re-creation, through
 * initWeibo, and onResponse shows the outcome and closes the screen.
 */
package com.ellatro.doit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sellelia.app.R;
import com.sellelia.app.wxapi.BitmapUtil;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.DialogUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class LoadUrlActivity extends BaseActivity implements View.OnClickListener, IWeiboHandler.Response{

	public LoadUrlShareListener shareListener = new LoadUrlShareListener(this);
	private String pageUrl;// 要加载的网址
	private String pageTitle;// 正文标题
	private String pageContent;// 正文内容
	private String imageUrl;// 页面显示的图片
	private ImageView shareIcon;// 分享按钮
	private ImageView backButton;//返回按钮
	private ImageView shareButton;//分享按钮
	private String aboutFlag;
	private boolean weiboInstalled; // 微博客户端安装标志
	private Bundle savedState;
	private WebView webView;
	ProgressBar progressBar;
	private FrameLayout fullscreenContainer;
	private View customView;
	/**
	 * One shared params object: it makes the full-screen container fill the decor view and the
	 * custom view fill the container.
	 */
	protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	private WebChromeClient.CustomViewCallback customViewCallback;

	/********************* 定义微信对象 ****************/
	private IWXAPI weixinApi;//微信接口类，方法sendReq发送微信分享请求

	private void shareToWeixin(int type) {
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = pageUrl;
		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = pageTitle;
		msg.description = pageContent;
		Bitmap thumb = BitmapFactory
				.decodeResource(getResources(), R.drawable.ic_launcher);
		msg.thumbData = BitmapUtil.toPngBytes(thumb, true);
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// Type 0 sends to a chat and 1 to moments; any other value leaves the request's default
		// scene.
		if (type == 0) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else if (type == 1) {
			// 表示发送到朋友圈
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		// 调用api接口发送数据到微信
		weixinApi.sendReq(req);
	}
	/**
	 * 显示视屏界面
	 * @param view
	 * @param callback
	 */
	void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		// Only one custom view at a time: a second request is refused at once by reporting it
		// hidden to its own callback.
		if (customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		getWindow().getDecorView();

		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		fullscreenContainer = new FullscreenContainer(this);
		fullscreenContainer.addView(view, fullScreenParams);
		decor.addView(fullscreenContainer, fullScreenParams);
		customView = view;
		// Passing false means enter full screen; see setFullscreen.
		setFullscreen(false);
		// Kept so hideCustomView can tell the page the view is gone.
		customViewCallback = callback;
	}
	/**
	 * 设置窗口全屏标志，参数为 true 时取消全屏
	 */
	private void setFullscreen(boolean exitFullscreen) {
		// FLAG_FULLSCREEN is the only bit in the mask, so other window flags stay as they are.
		// Passing true sends 0 and clears the flag; passing false sets it.
		int flags = exitFullscreen ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	/**
	 * 创建分享事务
	 */
	private String buildTransaction(final String type) {
		// Appends the current time in milliseconds to the type, so requests made in different
		// milliseconds get different ids. A null type gives the digits alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()): type + System.currentTimeMillis();
	}

	private void prepare() {
	}

	/**
	 * 初始化微博接口，并连接app
	 */
	private void initWeibo() {
		weiboApi = WeiboShareSDK.createWeiboAPI(LoadUrlActivity.this,"YOUR_WEIBO_APP_KEY");
		weiboInstalled = weiboApi.isWeiboAppInstalled();// 检测微博客户端是否安装
		weiboApi.registerApp();
		// onCreate sets savedState before this runs. It is non-null only when the activity is
		// re-created, and only then is the starting intent checked for a pending Weibo result.
		if (savedState != null) {
			weiboApi.handleWeiboResponse(getIntent(), this);
		}
	}
	/**
	 * 初始化微信接口类
	 */
	private void initWeixin() {
		weixinApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
		weixinApi.registerApp("YOUR_WX_APP_ID");
	}

	/**
	 * 设置Webview属性，加载页面
	 */
	private void initWebView() {
		webView.loadUrl(pageUrl);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 存储数据打开允许
		webView.getSettings().setAllowFileAccess(true);
		// 支持缩放
		webView.getSettings().setSupportZoom(true);
		// A custom WebViewClient is set only when no content text was passed in.
		if (TextUtils.isEmpty(pageContent)) {
			webView.setWebViewClient(new LoadUrlWebViewClient(this));
		}
		webView.setWebChromeClient(new LoadUrlChromeClient(this));
	}

	final void hideCustomView() {
		// Does nothing when no custom view is shown, so extra calls are harmless.
		if (customView == null)
			return;
		setFullscreen(true);
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		decor.removeView(fullscreenContainer);
		fullscreenContainer = null;
		customView = null;
		// The page is told the view is gone only after the view has left the window and the fields
		// are cleared.
		customViewCallback.onCustomViewHidden();
		webView.setVisibility(View.VISIBLE);
	}

	/**
	 * 分享到微博
	 */
	private void shareToWeibo() {

		// initWeibo reads the installed flag once, so installing Weibo while this screen is open
		// goes unnoticed until the screen is re-created.
		if (!weiboInstalled) {
			ToastUtils.show(getApplicationContext(), "请下载安装新浪微博客户端");
			return;
		} else if (!weiboApi.isWeiboAppSupportAPI()) {
			Toast.makeText(
					this,
					"微博客户端不支持 SDK分享或微博客户端未安装或微博客户端是非官方版本",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = createTextObject(); // 用 textObject 对象初始化
		// Text, launcher-icon image and webpage card are all attached, so Weibo gets the page
		// text, the icon and the link together.
		weiboMessage.imageObject = createImageObject(); // 用 imageObject 对象初始化
		weiboMessage.mediaObject = createWebpageObject(); // 用 webpageObject 对象初始化

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		weiboApi.sendRequest(LoadUrlActivity.this, request);
	}

	/**
	 * 创建文本消息对象。
	 *
	 * @return 文本消息对象。
	 */
	private TextObject createTextObject() {
		TextObject textObject = new TextObject();
		textObject.text = pageContent;
		return textObject;
	}

	/**
	 * 创建图片消息对象。
	 *
	 * @return 图片消息对象。
	 */
	private ImageObject createImageObject() {
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(BitmapFactory.decodeResource(
				getResources(), R.drawable.ic_launcher));
		return imageObject;
	}

	/**
	 * 创建多媒体（网页）消息对象。
	 *
	 * @return 多媒体（网页）消息对象。
	 */
	private WebpageObject createWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		// Each call makes a new GUID, giving every shared webpage object its own identifier.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = pageTitle;
		mediaObject.description = pageContent;

		// 设置 Bitmap 类型的图片到网页对象里
		mediaObject.setThumbImage(BitmapFactory.decodeResource(
				getResources(), R.drawable.ic_launcher));
		mediaObject.actionUrl = pageUrl;
		mediaObject.defaultText = "您收到一条短消息";
		return mediaObject;
	}

	private void shareToQq() {

		Bundle params = new Bundle();
		params.putString("targetUrl", pageUrl);
		params.putString("title", pageTitle);
		params.putString("summary", pageContent);
		// imageUrl comes from the intent's img extra and may be absent; it is passed on as is.
		params.putString("imageUrl", imageUrl);
		//显示分享窗口
		tencent.shareToQQ(LoadUrlActivity.this, params, shareListener);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initViews() {
		// shareIcon and shareButton are both found by event_share, so they refer to the same view.
		shareIcon = (ImageView) findViewById(R.id.event_share);
		// 获取intent页面传过来的值
		pageUrl = getIntent().getStringExtra("url");
		pageTitle = getIntent().getStringExtra("title");
		pageContent = getIntent().getStringExtra("content");
		imageUrl = getIntent().getStringExtra("img");
		aboutFlag = getIntent().getStringExtra("about");
		
		// An about value of "1" hides the share icon; a missing or other value leaves it shown.
		if(aboutFlag!=null&&"1".equals(aboutFlag)){
			shareIcon.setVisibility(View.GONE);
		}
		webView = (WebView) findViewById(R.id.pic_detail_wv);
		progressBar=(ProgressBar)findViewById(R.id.ad_detail_progressbar);
		backButton = (ImageView) findViewById(R.id.event_back);
		shareButton = (ImageView) findViewById(R.id.event_share);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
			// With an empty or missing URL, nothing is loaded and no WebView clients are set.
			if (!TextUtils.isEmpty(pageUrl)) {
				initWebView();
			}
		

	}
	
	
	public void reportShareEvent() {
		// Reports one share to SHARE_URL with the user's login name and a fixed event id and type.
		// The reply goes to ShareReportCallback.
		String url = ApiUrls.SHARE_URL;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		params.put("loginName", UserSession.loginName);
		params.put("eventId", "54260");
		params.put("type", "6");
		DoitApplication.httpClient.get(url, params, new ShareReportCallback(this));
	}
	
	Dialog shareDialog;

	/**
	 * 显示选择分享方式对话框
	 */
	public void showShareDialog() {
        // Each call inflates a fresh share view and dialog, and this activity handles clicks on
        // its four icons.
        View shareView = LayoutInflater.from(this).inflate(R.layout.share_view, null);
        // shareDialog is replaced on each call. The share cases in onClick dismiss the latest one.
        shareDialog = DialogUtil.create(this, shareView); 
        shareView.setOnClickListener(new DismissDialogClickListener(this));
        ImageView weixinImage = (ImageView) shareView.findViewById(R.id.img_share_weixin);
        ImageView weixinFriendImage = (ImageView) shareView
                .findViewById(R.id.img_share_friend);
        ImageView qqImage = (ImageView) shareView
                .findViewById(R.id.img_share_qq);
        ImageView weiboImage = (ImageView) shareView
                .findViewById(R.id.img_share_weibo);
        qqImage.setOnClickListener(this);
        weiboImage.setOnClickListener(this);
        weixinImage.setOnClickListener(this);
        weixinFriendImage.setOnClickListener(this);
        shareDialog.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// These ids exist only in share_view, so shareDialog is set whenever they are clicked.
		case R.id.img_share_weixin:// 分享到微信
			shareToWeixin(0);
			// The WeChat and Weibo cases report the share to the server right after sending the
			// request, without waiting for the share to finish. The QQ case sends no report.
			reportShareEvent();
			shareDialog.dismiss();
			break;
		case R.id.img_share_friend:// 分享到朋友圈
			shareToWeixin(1);
			reportShareEvent();
			shareDialog.dismiss();
			break;
		case R.id.img_share_weibo:// 分享到微博
			shareToWeibo();
			reportShareEvent();
			shareDialog.dismiss();
			break;
		case R.id.event_back:
			finish();
			break;
		case R.id.event_share:
			// Sharing needs a login; without one, the login screen opens and no dialog appears.
			if (UserSession.isLogin) {
				showShareDialog();
			} else {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivity(loginIntent);
			}

			break;
		case R.id.ehui_back_Button:
			finish();
			break;
		case R.id.img_share_qq://分享到QQ
			shareToQq();
			shareDialog.dismiss();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DoitApplication.getInstance().addActivity(this);
		// Must be set before initWeibo, which reads it to decide whether to handle a pending Weibo
		// result.
		this.savedState = savedInstanceState;
		setContentView(R.layout.activity_pic_detail);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// 隐藏软键盘并调整布局大小
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		DoitApplication.getInstance().addActivity(this);
		// Both share APIs are set up before the views, so they are ready when a share icon is
		// clicked.
		initWeixin();
		initWeibo();
		prepare();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView's children are removed and it is destroyed after the superclass teardown.
		webView.removeAllViews();
		webView.destroy();
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Weibo sends its share result back as a new intent to this activity. handleWeiboResponse
		// passes that result to onResponse.
		super.onNewIntent(intent);
		// 接收微博客户端返回的分享结果
		weiboApi.handleWeiboResponse(intent, this);

	}

	@Override
	public void onPause() {
		super.onPause();
		// The WebView is paused along with the activity, and onResume resumes it.
		webView.onPause();

	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// A null response shows no message but still reaches finish, so any Weibo reply closes
		// this screen. Error codes other than the three handled show no message.
		if (baseResp != null) {
			switch (baseResp.errCode) {
			case WBConstants.ErrorCode.ERR_OK:
				Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
				break;
			case WBConstants.ErrorCode.ERR_CANCEL:
				Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
				break;
			case WBConstants.ErrorCode.ERR_FAIL:
				Toast.makeText(this,
						"分享失败 + Error Message: " + baseResp.errMsg,
						Toast.LENGTH_LONG).show();
				break;
			}
		}
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();

	}


}
