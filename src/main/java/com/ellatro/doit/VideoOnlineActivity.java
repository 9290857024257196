/*
 * Screen that plays an online video page in a WebView and lets a logged-in user share it to WeChat
 * chat or timeline, QQ, or Weibo. initViews copies url, title, content, img and about from the
 * launching intent into fields that every share path reads. Every share button except QQ also
 * reports the share to the server through reportShare. Full-screen video from the page goes
 * through showCustomView and hideCustomView, which add and remove a container on the window's
 * decor view. Weibo results arrive through onNewIntent into onResponse, which toasts and closes
 * the screen.
 */
package com.ellatro.doit;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

public class VideoOnlineActivity extends BaseActivity implements View.OnClickListener, IWeiboHandler.Response {
    private WebView webView;
    private String videoUrl;
    private String shareTitle;
    private String shareContent;
    private ImageView backButton;
    private ImageView shareButton;
    Dialog shareDialog;
    ProgressBar progressBar;
    private IWXAPI weixinApi;
    /**
     * Read once in initWeiboApi. shareToWeibo checks this cached value, so installing the app
     * while the screen is open goes unnoticed.
     */
    private boolean weiboInstalled;
    /**
     * The Bundle passed to onCreate. A non-null value makes initWeiboApi hand the current intent
     * to the Weibo SDK for a pending result.
     */
    private Bundle savedState;
    /**
     * Sent only with the QQ share; WeChat and Weibo use the launcher icon as their image instead.
     */
    private String imageUrl;
    private String about;

    /**
     * The container, view and callback below are set together in showCustomView and cleared in
     * hideCustomView. A non-null customView is what marks full-screen mode.
     */
    private FrameLayout customViewContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Fills the parent in both directions; used for both the full-screen view and its container.
     */
    protected static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * Receives shareToQq results and is built with this activity when the field is initialized.
     */
    public VideoOnlineShareListener qqShareListener = new VideoOnlineShareListener(this);

    /**
     * Shares videoUrl as a WeChat web page with the launcher icon as its thumbnail. Scene 0 sends
     * to a chat and 1 to the timeline; any other value leaves req.scene unset.
     */
    private void shareWebpageToWx(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = videoUrl;
        WXMediaMessage msg = new WXMediaMessage(
                webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);

        msg.thumbData = BitmapUtil.toPngBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the millisecond clock, such as
        // "webpage123456".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        weixinApi.sendReq(req);
    }

    /**
     * Receives the page's full-screen view and its callback. The callback is kept so
     * hideCustomView can report back to the WebView when the view is taken down.
     */
    void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // 1. Stash the current state
        customView = view;

        // 2. Stash the custom view callback
        customViewCallback = callback;

        // 3. Add the custom view to the view hierarchy
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        customViewContainer = new FullscreenContainer(this);
        customViewContainer
                .addView(customView, MATCH_PARENT_PARAMS);
        // Adding the container to the decor view puts it above the whole content layout, including
        // the WebView.
        decor.addView(customViewContainer, MATCH_PARENT_PARAMS);

        setFullscreen(false);
    }

    /**
     * The flag is set when the argument is false and cleared when it is true, so
     * setFullscreen(false) hides the status bar and setFullscreen(true) brings it back. The mask
     * limits the change to FLAG_FULLSCREEN, so other flags such as KEEP_SCREEN_ON are kept.
     */
    private void setFullscreen(boolean fullscreen) {
        int windowFlag = fullscreen ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(windowFlag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Appends the millisecond time to type, or returns the time alone for a null type. Requests
     * made in different milliseconds therefore get different ids.
     */
    private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    final void hideCustomView() {
        // Nothing happens unless a custom view is shown. Clearing customView below is what lets
        // showCustomView accept the next request.
        if (customView == null) {
            return;
        }

        setFullscreen(true);

        // 1. Remove the custom view
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;

        // 2. Call the custom view callback
        customViewCallback.onCustomViewHidden();

        // 3. Reset the view hierarchy
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Must run before any WeChat share, because shareWebpageToWx uses weixinApi without a null check.
     */
    private void initWxApi() {
        weixinApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        weixinApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initWeiboApi() {
        weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboInstalled = weiboApi.isWeiboAppInstalled();
        // Registration runs even when Weibo is not installed; shareToWeibo checks weiboInstalled
        // before sending anything.
        weiboApi.registerApp();

        // 从savedInstanceState中获取微博Share实例的状态，然后从Intent中获得分享事件信息，最后进行分享结果的回调
        if (savedState != null) {
            weiboApi.handleWeiboResponse(getIntent(), this);
        }
    }

    /**
     * Sends the same url, title and content as the other channels, plus imageUrl, through the
     * inherited tencent instance. Results go to qqShareListener.
     */
    private void shareToQq() {
        Bundle params = new Bundle();
        params.putString("targetUrl", videoUrl);
        params.putString("title", shareTitle);
        params.putString("summary", shareContent);
        params.putString("imageUrl", imageUrl);
        tencent.shareToQQ(VideoOnlineActivity.this, params, qqShareListener);
    }

    /**
     * The checks run in order: app installed, then SDK support. Only when both pass is a message
     * sent that holds the text, the launcher icon and a web page card.
     */
    private void shareToWeibo() {
        if (!weiboInstalled) {
            ToastUtils.show(getApplicationContext(), "请下载安装新浪微博客户端");
        }
        // 2. 检查当前安装的微博客户端版本是否支持SDK分享
        else if (!weiboApi.isWeiboAppSupportAPI()) {
            Toast.makeText(
                    this,
                    "微博客户端不支持 SDK分享或微博客户端未安装或微博客户端是非官方版本",
                    Toast.LENGTH_SHORT).show();
        } else {
            // 初始化微博的分享消息
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.textObject = createTextObject();
            weiboMessage.imageObject = createImageObject();
            weiboMessage.mediaObject = createWebpageObject();

            // 发送微博消息
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // The id is only the millisecond time, without the type prefix that buildTransaction
            // adds.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;
            weiboApi.sendRequest(this, request);
        }
    }

    // weibo///////////////////init
    private TextObject createTextObject() {
        TextObject textObject = new TextObject();
        textObject.text = shareContent;
        return textObject;
    }

    private ImageObject createImageObject() {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    private WebpageObject createWebpageObject() {
        WebpageObject mediaObject = new WebpageObject();
        // generateGUID gives each shared card a fresh identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareContent;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        mediaObject.setThumbImage(bitmap);
        // The card links to the same videoUrl that WeChat and QQ share.
        mediaObject.actionUrl = videoUrl;
        mediaObject.defaultText = "您收到一条短消息";
        return mediaObject;
    }

    public void initViews() {
        videoUrl = getIntent().getStringExtra("url");
        shareTitle = getIntent().getStringExtra("title");
        shareContent = getIntent().getStringExtra("content");
        imageUrl = getIntent().getStringExtra("img");
        about = getIntent().getStringExtra("about");
        progressBar = (ProgressBar) findViewById(R.id.ad_detail_pro);
        backButton = (ImageView) findViewById(R.id.event_back);
        backButton.setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.event_share);
        shareButton.setOnClickListener(this);
        // Only an "about" extra equal to "1" hides the share button; a missing extra leaves it
        // visible.
        if (about != null && "1".equals(about)) {
            shareButton.setVisibility(View.GONE);
        }
        webView = (WebView) findViewById(R.id.wv_video_online);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // With an empty or missing url nothing is loaded, and the WebView stays blank.
        if (!TextUtils.isEmpty(videoUrl)) {
            webView.loadUrl(videoUrl);
        }
        webView.setWebViewClient(new VideoWebViewClient(this));
        webView.setWebChromeClient(new VideoChromeClient(this));
        webView.setDownloadListener(new VideoDownloadListener(this));
    }

    /**
     * Builds a new dialog from share_view on each call. Clicks on the root view go to
     * VideoDismissListener, and the four icons route back to this activity's onClick.
     */
    public void showShareDialog() {
        View view = LayoutInflater.from(VideoOnlineActivity.this).inflate(
                R.layout.share_view, null);
        shareDialog = DialogUtil.create(this, view);
        view.setOnClickListener(new VideoDismissListener(this));
        ImageView shareToWxButton = (ImageView) view.findViewById(R.id.img_share_weixin);
        ImageView shareToWxTimeLineButton = (ImageView) view
                .findViewById(R.id.img_share_friend);
        ImageView shareToQqButton = (ImageView) view.findViewById(R.id.img_share_qq);
        ImageView shareToWeiboButton = (ImageView) view.findViewById(R.id.img_share_weibo);
        shareToQqButton.setOnClickListener(this);
        shareToWeiboButton.setOnClickListener(this);
        shareToWxButton.setOnClickListener(this);
        shareToWxTimeLineButton.setOnClickListener(this);
        shareDialog.show();
    }

    /**
     * Reports a share to ApiUrls.reportUrl as a GET with the logged-in loginName, a fixed eventId
     * and type "6". The reply goes to VideoOnlineCallback.
     */
    public void reportShare() {
        String url = ApiUrls.reportUrl;
        com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
        params.put("loginName", UserSession.loginName);
        params.put("eventId", "54260");
        params.put("type", "6");
        DoitApplication.httpClient.get(url, params, new VideoOnlineCallback(
                this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.event_back:
            if (webView != null) {
                webView.destroy();
            }
            finish();
            break;

        case R.id.event_share:
            // Sharing needs a login: a logged-out user is sent to LoginActivity, and no dialog is
            // shown.
            if (!UserSession.isLogin) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                showShareDialog();
            }
            break;

        // Each share icon sends first, then reports, then closes the dialog. The QQ case below
        // sends and closes without reporting.
        case R.id.img_share_weixin:
            shareWebpageToWx(0);
            reportShare();
            shareDialog.dismiss();
            break;

        case R.id.img_share_friend:
            shareWebpageToWx(1);
            reportShare();
            shareDialog.dismiss();
            break;

        case R.id.img_share_weibo:
            shareToWeibo();
            reportShare();
            shareDialog.dismiss();
            break;

        case R.id.img_share_qq:
            shareToQq();
            shareDialog.dismiss();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before initWeiboApi runs, because that method reads savedState.
        savedState = savedInstanceState;
        // Keeps the screen on while this window is visible, so playback is not interrupted by the
        // display timing out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_online);
        DoitApplication.activityStack.add(this);
        initViews();
        initWxApi();
        initWeiboApi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both clients are detached before destroy so no further page callback reaches the
        // finishing activity, then the reference is dropped.
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (webView != null) {
                webView.destroy();
            }
            break;
        }
        // Returning super's result keeps the default back handling, which finishes the activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands an intent delivered to this running activity to the Weibo SDK, which calls
        // onResponse when the intent holds a share result.
        weiboApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Each of the three codes gets its own toast, while any other code or a null response
        // shows nothing. The activity finishes in every case, so a Weibo result always closes this
        // screen.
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
}
