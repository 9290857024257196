/*
 * Shows one news item named by the "newsid" extra, taking its text from intent extras when the
 * "offline" extra is "y" and otherwise requesting it from ApiUrls.baseUrl. onCreate stores the
 * saved state, sets up the Weibo and WeChat share APIs, then calls initData, which binds the views
 * and starts the load. Praise, favorite, comment and share actions check UserSession.isLogin and
 * send logged-out users to LoginActivity. Server requests carry m, c and a parameters, and their
 * results go to callback classes built with this activity. The WeChat, QQ and Weibo share paths
 * all read the newsTitle, summary, newsUrl and imageUrl fields.
 */
package com.ellatro.doit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellelia.app.R;
import com.sellelia.app.wxapi.BitmapUtil;
import com.async.http.client.RequestParams;
import com.ellatro.doit.model.NameValue;
import com.ellatro.doit.model.NewsBean;
import com.ellatro.doit.model.ScheduleItem;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.DialogUtil;
import com.ellatro.doit.view.MyScrollView;
import com.ellatro.doit.view.WebImageView;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 新鲜事详情页面 1.新鲜事正文、相关新鲜事、热门评论等 2.收藏、赞，发表评论
 */
@SuppressLint("InflateParams")
public class NewsDetailActivity extends BaseActivity implements
        View.OnClickListener, IWeiboHandler.Response {
    /** 存储根目录路径 */
    private static final String externalStoragePath = Environment
            .getExternalStorageDirectory().getAbsolutePath();

    /** 新闻id */
    String newsId = "";

    /** 热门评论列表 */
    List hotComments = new ArrayList();

    /** 相关新闻列表 */
    List newsAboutList = new ArrayList();

    /** 动态内容，接口传递*/
    ScheduleItem hotCommentItem;

    /** 相关新闻，接口传递 */
    NameValue newsAboutItem;

    /** 标题 */
    TextView titleView;

    /** 发表人 */
    TextView authorView;

    /** 时间 */
    TextView timeView;

    /** 点赞数 */
    TextView praiseCountView;

    /** 评论数 */
    TextView commentCountView;

    /** 内容 */
    WebView contentWebView;

    /** 内容 */
    private TextView contentText;

    /** 新闻图片 */
    WebImageView headImage;

    /** 新闻图片顶部 */
    WebImageView headTopImage;

    /** 新闻图片背景 */
    WebImageView backgroundImage;

    /** 点赞按钮 */
    ImageView praiseIcon;

    /** 收藏按钮 */
    ImageView collectionIcon;

    /**
     * Created in initData with this activity as its argument.
     */
    private b.a.a.a_2 helper;

    /** 热门评论容器 */
    LinearLayout commentContainer;

    /** 相关新闻容器 */
    private LinearLayout newsAboutContainer;

    /** 滚动view */
    private MyScrollView scrollView;

    /**
     * Holds the Bundle passed to onCreate; initWeiboSdk reads it, so onCreate assigns it before
     * calling initWeiboSdk.
     */
    private Bundle savedState;

    /** 返回按钮 */
    private TextView backButton;

    /** 标题 */
    TextView topbarTitle;

    int favoriteState;

    /** 底部评论 */
    private EditText commentEdit;

    /** 底部评论容器 */
    private LinearLayout bottomBar;

    /** 分享布局 */
    private RelativeLayout shareLayout;

    /** 标题右侧分享 */
    private TextView shareButton;

    String commentText;

    /** 分享 */
    Dialog shareDialog;

    /**
     * Content view of shareDialog, replaced each time showShareDialog runs.
     */
    private View shareView;

    /** 评论 */
    Dialog newsCommentDialog;

    /**
     * Content view of newsCommentDialog, replaced each time showCommentDialog runs.
     */
    private View newsCommentView;

    int aboutIndex = -1;

    /** 赞标记，1表示已赞 */
    int praiseState;

    /** 列表传入的新闻 **/
    private NewsBean newsBean;

    /** 离线标记，值为y时显示离线内容 **/
    private String offlineFlag;
    /** 新鲜事接口 */
    private RequestParams requestParams;

    /** 获取当前安装微博客户端版本信息 */
    private boolean weiboAppInstalled;

    /** 新闻标题 */
    String newsTitle;

    String authorName = "";

    String authorFace = "";

    /** 新闻新闻地址 */
    String newsUrl = "";

    /** 内容描述 */
    String summary = "";

    /** 新闻图片 */
    String imageUrl = "";

    /**
     * Registered at the start of initData, before the newsid check, so the unregister in onDestroy
     * has a matching registration even when initData finishes the activity early.
     */
    BroadcastReceiver newsUpdateReceiver = new NewsDetailReceiver(this);

    String praiseCount="";

    /** QQ分享回调 */
    public NewsDetailShareListener shareListener = new NewsDetailShareListener(this);

    Bitmap shareBitmap = null;


    /**
     * 在字符串后追加当前时间戳
     * 
     * @param src
     * @return
     */
    private String appendTimestamp(String src) {
        // A null source gives only the current millisecond count; otherwise the count is appended,
        // so "webpage" becomes "webpage" followed by the current milliseconds.
        if (src == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        StringBuilder sb = new StringBuilder(src);
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * 创建微博SDK,获取操作微博的实例
     * 
     */
    private void initWeiboSdk() {
        // 创建微博分享接口实例
        weiboShareApi = WeiboShareSDK
                .createWeiboAPI(NewsDetailActivity.this, "YOUR_WEIBO_APP_KEY");
        // 获取当前安装微博客户端版本信息
        weiboAppInstalled = weiboShareApi.isWeiboAppInstalled();
        // 注册第三方应用到微博客户端中。如第三方应用发送请求消息到微博，第三方应用程序载入第一屏页面需要在代码中调用方法 registerApp
        weiboShareApi.registerApp();
        // 接受微客户端博请求的数据
        // 当 Activity 被重新初始化时，该 Bundle 包含该Activity 上一次关闭前需要保存的信息
        if (savedState != null) {
            // A Weibo response in the launching intent is handled only when the activity is being
            // recreated; a running instance receives later responses through onNewIntent.
            weiboShareApi.handleWeiboResponse(getIntent(),
                    NewsDetailActivity.this);
        }
    }

    /**
     * 创建分享到朋友圈或微信接口实例
     */
    private void initWeixinApi() {
        // The same app id is used to create and to register the API; shareToWeixin sends through
        // it and onDestroy unregisters it.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
    }

    /**
     * 创建微博 TextObject，用于分享文字。
     */
    private TextObject createTextObject() {
        TextObject textObject = new TextObject();
        // newsTitle has no initial value, so the shared text stays null until something assigns
        // the title.
        textObject.text = newsTitle;
        return textObject;
    }

    /**
     * 创建微博 ImageObject。用户分享图片。
     * 
     * @return
     */
    private ImageObject createImageObject() {
        ImageObject imageObject = new ImageObject();
        // The image is always the launcher icon decoded from resources, not the news image.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        imageObject.setImageObject(bmp);
        return imageObject;

    }

    /**
     * 创建微博 WebpageObject,用于分享网页
     * 
     * @return
     */
    private WebpageObject createWebpageObject() {
        WebpageObject webpageObject = new WebpageObject();
        // Each call generates a new GUID to identify the page object.
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = newsTitle;
        webpageObject.description = summary;
        // 设置要分享的图片
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        webpageObject.setThumbImage(bmp);
        webpageObject.actionUrl = newsUrl;
        webpageObject.defaultText = "您收到一条短消息";

        return webpageObject;
    }

    /**
     * 分享到微信朋友圈或微信上
     * 
     * @param target
     *            0:分享到微信上;1:分享到朋友圈
     */
    public void shareToWeixin(int target) {

        // The WeChat message wraps a webpage object pointing at newsUrl, with the title and
        // summary shown alongside it.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = newsUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = newsTitle;
        msg.description = summary;
        // 缩略图使用应用图标
        Bitmap thumb = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);

       
        // thumbData takes raw bytes, so the decoded launcher icon is converted to PNG bytes by
        // BitmapUtil.toPngBytes.
        msg.thumbData = BitmapUtil.toPngBytes(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" plus the current milliseconds, so two calls in the same
        // millisecond share an id.
        req.transaction = appendTimestamp("webpage");
        req.message = msg;

        // Target 0 sends to a chat session and 1 to the timeline. Any other value leaves scene unset
        // on this request.
        if (target == 0) {
            // 分享到微信上
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (target == 1) {

            // 分享到朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        // wxApi is created in initWeixinApi during onCreate; the check skips sending if it is
        // null.
        if (wxApi != null) {
            wxApi.sendReq(req);
        }
    }

    /**
     * 点赞记录
     * 
     * @param newsId
     */
    @Override
    public void likePost(String newsId) {
        // Praise request to the base URL with m=Home, c=User, a=zan; onClick calls this only for a
        // logged-in user whose praiseState is not 1.
        String serviceUrl = ApiUrls.baseUrl;

        RequestParams params = new RequestParams();
        params.put("m", "Home");
        params.put("c", "User");
        params.put("a", "zan");
        params.put("userid", UserSession.userId);
        params.put("contentid", newsId);
        // The result is handled by PraiseCallback.
        httpClient.get(serviceUrl, params,
                new PraiseCallback(NewsDetailActivity.this));
    }

    /**
     * Fetches the full item with action shownews; requestParams is replaced in the field on each
     * call, and the response goes to NewsDetailCallback. initData calls this only when the offline
     * flag is not "y".
     */
    public void loadNews(String newsId) {
        String serviceUrl = ApiUrls.baseUrl;
        requestParams = new RequestParams();
        requestParams.put("m", "Home");
        requestParams.put("c", "Index");
        requestParams.put("a", "shownews");
        requestParams.put("contentid", newsId);
        requestParams.put("userid", UserSession.userId);
        DoitApplication.httpClient.get(serviceUrl, requestParams,
                new NewsDetailCallback(NewsDetailActivity.this));
    }

    /**
     * 发表评论
     * 
     * @param content
     *            评论内容
     * @param newsId
     *            新闻id
     */
    @Override
    public void postComment(String content, final String newsId) {
        // Sends the comment as the content parameter with action commentpost; HotCommentCallback
        // also receives the text that was sent.
        String serviceUrl = ApiUrls.baseUrl;

        RequestParams params = new RequestParams();
        params.put("m", "Home");
        params.put("c", "User");
        params.put("a", "commentpost");
        params.put("userid", UserSession.userId);
        params.put("contentid", newsId);
        params.put("content", content);
        DoitApplication.httpClient.get(serviceUrl, params,
                new HotCommentCallback(this,content));
    }

    /**
     * Order matters: the receiver is registered and the newsid extra checked first, and the
     * content load starts only after every view field it may fill has been assigned.
     */
    public void initData() {
        DoitApplication.getInstance().addActivity(this);
        /** 注册新闻更新广播Action */
        IntentFilter intentFilter = new IntentFilter("com.ellatro.doit.newsupdate");
        registerReceiver(newsUpdateReceiver, intentFilter);

        Intent intent = getIntent();
        newsId =intent.getStringExtra("newsid") ;
        // Without a newsid the activity finishes at once, and no views are bound and nothing is
        // loaded.
        if (newsId == null) {
            finish();
            return;
        }

        // Both extras may be absent; only the exact value "y" selects offline mode, and the bean
        // extra is only stored here.
        offlineFlag = getIntent().getStringExtra("offline");
        newsBean = (NewsBean) getIntent().getSerializableExtra("bean");
        Log.i("data", "contentid:" + newsId);

        helper = new b.a.a.a_2(this);

        bottomBar = (LinearLayout) findViewById(R.id.relative_bottom);
        shareLayout = (RelativeLayout) findViewById(R.id.re_share);

        /** 标题栏 */
        topbarTitle = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
        // The page title view is hidden, and the right-hand top-bar button is turned into the
        // share button.
        topbarTitle.setVisibility(View.GONE);
        shareButton = (TextView) findViewById(R.id.ehui_search_right_Button);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setBackgroundResource(R.drawable.newsdetail_share);
        shareButton.setOnClickListener(this);
        // The share button is visible only to logged-in users; shareLayout is hidden in both
        // branches.
        if (UserSession.isLogin) {
            shareLayout.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
        }

        backButton = (TextView) findViewById(R.id.ehui_back_Button);
        backButton.setBackgroundResource(R.drawable.back_menu);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        commentIcon = (ImageView) findViewById(R.id.img_newsdetail_comment);
        commentIcon.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.text_newdetail_title);
        authorView = (TextView) findViewById(R.id.text_newsdetail_name);
        timeView = (TextView) findViewById(R.id.text_newsdetail_time);
        praiseCountView = (TextView) findViewById(R.id.text_newsdetail_parise_count);
        commentCountView = (TextView) findViewById(R.id.text_newsdetail_comment_count);
        contentText = (TextView) findViewById(R.id.text_detail_content);
        contentWebView = (WebView) findViewById(R.id.text_newsdetail_content);
        // Sets UTF-8 as the WebView's default text encoding for the HTML body.
        contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        headImage = (WebImageView) findViewById(R.id.img_news_detail_head);
        headTopImage = (WebImageView) findViewById(R.id.img_news_detail_head_top);
        backgroundImage = (WebImageView) findViewById(R.id.img_newsdetail_bg);

        praiseIcon = (ImageView) findViewById(R.id.img_parise);
        praiseIcon.setOnClickListener(this);
        collectionIcon = (ImageView) findViewById(R.id.img_collection);
        collectionIcon.setOnClickListener(this);

        commentContainer = (LinearLayout) findViewById(R.id.linear_comment);

        newsAboutContainer = (LinearLayout) findViewById(R.id.linear_news_about);
        scrollView = (MyScrollView) findViewById(R.id.sc_news_detail);
        // Scroll events are handled by ScrollVisibilityListener, built with this activity.
        scrollView.setOnScrollListener(new ScrollVisibilityListener(this));
        /** 微博 */
        ImageView weiboShareButton = (ImageView) findViewById(R.id.img_share_weibo);
        weiboShareButton.setOnClickListener(this);

        commentEdit = (EditText) findViewById(R.id.edit_comment);
        // Focus, click and editor-action events on the bottom comment box go to listener classes
        // built with this activity.
        commentEdit.setOnFocusChangeListener(new FocusLoginListener(this));
        commentEdit.setOnClickListener(new LoginClickListener(this));
        commentEdit.setOnEditorActionListener(new IgnoreEditorActionListener(this));

        // Case-sensitive match: "y" fills the page from extras, while any other value, including
        // null, loads from the server.
        if ("y".equals(offlineFlag)) {
            fillNewsContent();
        } else {
            /** 网络获取新闻详情 */
            loadNews(newsId);
        }
    }

    /**
     * 填充离线的新闻内容
     */
    public void fillNewsContent() {

        // Everything runs in one try block, so an exception from any view call stops filling at
        // that point and is swallowed.
        try {
            // Offline mode hides the bottom comment bar and makes the praise icon unclickable, so
            // no comment or praise request can start from offline content.
            bottomBar.setVisibility(View.GONE);
            praiseIcon.setClickable(false);// 禁止点击赞功能

            Intent intent = getIntent();
			/* 标题 */
            titleView.setText(intent.getStringExtra("news_title"));

            String newsContent = intent.getStringExtra("news_content");
            Log.i("data", "content----" + newsContent);
            // A null base URL is passed, and the news_content extra is rendered as UTF-8 text/html
            // exactly as received.
            contentWebView.loadDataWithBaseURL(null, newsContent, "text/html",
                    "utf-8", null);
            /** 作者 */
            authorView.setText(intent.getStringExtra("news_author"));
            /** 时间 */
            timeView.setText(intent.getStringExtra("news_time"));
            /** 默认图片,异步加载,头像 */
            headImage.loadRoundedImage(NewsDetailActivity.this,
                    intent.getStringExtra("news_headimage"),
                        R.drawable.speakers_default, 20, true);

            // The background view is made visible before its image loads from the news_bg extra,
            // with info_default as the fallback drawable.
            backgroundImage.setVisibility(View.VISIBLE);

            String urlBg = intent.getStringExtra("news_bg");
            Log.i("data", "urlBg---" + urlBg);
            // 默认图片
            backgroundImage.loadImage(NewsDetailActivity.this, urlBg,
                        R.drawable.info_default);

        } catch (Exception ex) {

        }

    }

    /**
     * Comment rows are appended to the container NewsDetailCallback cleared; related rows replace
     * the previous set. Any exception stops filling and is swallowed.
     */
    public void fillComments() {
        try {
			/* 填充评论列表 */
            for (int i = 0; i < hotComments.size(); i++) {
                // Each comment inflates its own hot_comment_item row with a null parent, so
                // attributes on the row's root that depend on a parent are not applied.
                View itemView = LayoutInflater.from(this).inflate(
                        R.layout.hot_comment_item, null);
                WebImageView head = (WebImageView) itemView.findViewById(R.id.comment_head);
                TextView name = (TextView) itemView.findViewById(R.id.text_comment_name);
                TextView content = (TextView) itemView.findViewById(R.id.text_comment_content);
                TextView time = (TextView) itemView.findViewById(R.id.text_comment_time);

                // Each hot comment is carried in a ScheduleItem. getAuthorFace() supplies the avatar
                // image URL, getAuthorName() the name, getContent() the comment text and getTime() the
                // time.
                head.loadRoundedImage(NewsDetailActivity.this,
                        ((ScheduleItem) hotComments.get(i)).getAuthorFace(),
                            R.drawable.speakers_default, 20, true);
                name.setText(((ScheduleItem) hotComments.get(i)).getAuthorName());
                content.setText(((ScheduleItem) hotComments.get(i)).getContent());
                time.setText(((ScheduleItem) hotComments.get(i)).getTime());

                commentContainer.addView(itemView);
            }

			/* 填充相关新闻 */
            newsAboutContainer.removeAllViews();
            // Related rows use news_about_item, with info_default as the fallback image.
            for (int i = 0; i < newsAboutList.size(); i++) {
                View itemView = LayoutInflater.from(this).inflate(
                        R.layout.news_about_item, null);
                WebImageView head = (WebImageView) itemView.findViewById(R.id.new_about_head);
                TextView title = (TextView) itemView.findViewById(R.id.news_about_title);
                // For related news, getImageUrl() supplies the image URL and getTitle() the title.
                head.loadImage(NewsDetailActivity.this,
                        ((NameValue) newsAboutList.get(i)).getImageUrl(),
                            R.drawable.info_default);
                title.setText(((NameValue) newsAboutList.get(i)).getTitle());
                // The listener receives the row index i, which matches the item's position in
                // newsAboutList.
                itemView.setOnClickListener(new RelatedNewsClickListener(this,i));

                newsAboutContainer.addView(itemView);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * 弹出分享对话框
     */

    public void showShareDialog() {
        // A new share view and dialog are built on every call, and the fields are overwritten with
        // them.
        shareView = LayoutInflater
                .from(NewsDetailActivity.this)
                .inflate(R.layout.share_view, null);
        shareDialog = DialogUtil.createDialog(NewsDetailActivity.this, shareView);
        // Taps on the share view outside its buttons go to ShareDialogDismissListener.
        shareView.setOnClickListener(new ShareDialogDismissListener(this));

        ImageView wechatShareButton = (ImageView) shareView
                .findViewById(R.id.img_share_weixin);
        ImageView friendShareButton = (ImageView) shareView
                .findViewById(R.id.img_share_friend);

        ImageView qqShareButton = (ImageView) shareView
                .findViewById(R.id.img_share_qq);
        ImageView weiboShareButton = (ImageView) shareView
                .findViewById(R.id.img_share_weibo);

        // All four share buttons route to onClick, which sends the share and then dismisses
        // shareDialog.
        qqShareButton.setOnClickListener(this);
        weiboShareButton.setOnClickListener(this);
        wechatShareButton.setOnClickListener(this);
        friendShareButton.setOnClickListener(this);

        shareDialog.show();
    }

    /**
     * 弹出评论对话框
     */
    public void showCommentDialog() {
        // A new comment view and dialog are built on every call.
        newsCommentView = LayoutInflater.from(NewsDetailActivity.this).inflate(
                R.layout.comment_view, null);
        newsCommentDialog = DialogUtil.createDialog(NewsDetailActivity.this,
                newsCommentView);

        TextView submitButton = (TextView) newsCommentView.findViewById(R.id.text_comment_submit);
        TextView cancelButton = (TextView) newsCommentView.findViewById(R.id.text_comment_cancal);
        // This local EditText belongs to the dialog; the commentEdit field is the bottom comment
        // box.
        EditText commentInput = (EditText) newsCommentView.findViewById(R.id.edit_comment_view);
        // CommentSendListener is given the dialog's own input field, so the text typed there is
        // what it reads.
        submitButton.setOnClickListener(new CommentSendListener(this, commentInput));
        cancelButton.setOnClickListener(new CommentDialogCancelListener(this));

        newsCommentDialog.show();
    }

    /**
     * 取消/收藏
     */
    public void toggleFavorite() {
        // This request names the user and news with "uid" and "zid" rather than the "userid" and
        // "contentid" used elsewhere. The response goes to NewsFavoriteCallback.
        String serviceUrl = ApiUrls.baseUrl;

        RequestParams params = new RequestParams();
        params.put("m", "Home");
        params.put("c", "Index");
        params.put("a", "favoriteStatus");
        params.put("uid", UserSession.userId);
        params.put("zid", newsId);
        DoitApplication.httpClient.get(serviceUrl, params,
                new NewsFavoriteCallback(this));
    }

    /** QQ分享 */
    public void shareToQq() {
        // The QQ bundle passes the current share fields under the keys targetUrl, title, summary
        // and imageUrl; the result goes to shareListener.
        Bundle bundle = new Bundle();

        bundle.putString("targetUrl", newsUrl);
        bundle.putString("title", newsTitle);
        bundle.putString("summary", summary);
        bundle.putString("imageUrl", imageUrl);

        tencent.shareToQQ(NewsDetailActivity.this, bundle, shareListener);

    }

    @Override
    public void onClick(View view) {
        try {
            // The whole switch runs in a try, so an exception from a share or request call ends
            // the click silently.
            switch (view.getId()) {

            case R.id.ehui_search_right_Button:
                // Sharing requires login; a logged-out user goes to LoginActivity and no dialog is
                // built.
                if (!UserSession.isLogin) {
                    Intent intent = new Intent(NewsDetailActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                showShareDialog();
                break;
            case R.id.img_share_weixin:
                shareToWeixin(0);

                // The dialog is dismissed only while the resumed flag is set and after
                // showShareDialog has created it.
                if (resumed && shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;

            case R.id.img_share_qq:
                shareToQq();

                if (resumed && shareDialog != null) {
                    shareDialog.dismiss();
                }

                break;
            case R.id.img_share_weibo:
                shareToWeibo();
                if (resumed && shareDialog != null) {
                    shareDialog.dismiss();
                }

                break;
            case R.id.img_share_friend:
                shareToWeixin(1);

                if (resumed && shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
            case R.id.ehui_back_Button:
                finish();
                break;
            case R.id.img_parise:
				/* 登陆 */
                if (UserSession.isLogin) {
                    // praiseState 1 means already praised, so a toast is shown and no second
                    // request is sent.
                    if (praiseState == 1) {
                        ToastUtils.show(NewsDetailActivity.this,
                                getString(R.string.text_parised));
                        return;
                    }
                    likePost(newsId);
                } else {
                    Intent intent = new Intent(NewsDetailActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.img_collection:// 收藏
                try {
				/* 登陆 */
                    if (UserSession.isLogin) {
                        // The same favoriteStatus request is sent whether or not the item is a
                        // favorite now.
                        toggleFavorite();

                    } else {
                        Intent intent = new Intent(NewsDetailActivity.this,
                                LoginActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception ex) {

                }
                break;
            case R.id.img_newsdetail_comment:// 评论
				/* 登陆 */
                if (!UserSession.isLogin) {
                    Intent intent = new Intent(NewsDetailActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                } else {
                    // A logged-in user opens NCommentActivity with the same newsid extra.
                    Intent intent = new Intent(NewsDetailActivity.this,
                            NCommentActivity.class);
                    intent.putExtra("newsid", newsId);
                    startActivity(intent);
                }
                break;
            // Any other view id, such as a tap on the share view itself, only dismisses the share
            // dialog.
            default:
                if (resumed && shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
            }
        } catch (Exception ex) {
        }
    }
    /** 微博分享SDK的入口，第三方应用必须通过此接口获取第三方微博客户端相关信息。 */
    protected IWeiboShareAPI weiboShareApi;

    /**
     * Bound in initData to the comment icon; its clicks open NCommentActivity or LoginActivity.
     */
    private ImageView commentIcon;

    /**
     * @see {@link Activity#onCreate}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;
        setContentView(R.layout.activity_news_detail);
        DoitApplication.getInstance().addActivity(this);
        // 微博
        initWeiboSdk();
        // 微信或朋友圈
        initWeixinApi();
        // initData runs last because it may call finish and because it starts the load; both share
        // APIs are ready by then.
        initData();

    }

    @Override
    protected void onDestroy() {
        // The field is set when declared, so the receiver registered in initData is unregistered
        // here.
        if (newsUpdateReceiver != null) {
            unregisterReceiver(newsUpdateReceiver);
        }
        if (wxApi != null) {
            wxApi.unregisterApp();
        }
        super.onDestroy();
    }

    /**
     * @see {@link Activity#onNewIntent}
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A Weibo share result sent to a running instance arrives as a new intent and is
        // dispatched to onResponse.
        weiboShareApi.handleWeiboResponse(intent, this);
    }


    /* 页面统计 */
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onPageStart call in onResume, using the same page-name string for page
        // statistics.
        com.baidu.mobstat.StatService.onPageEnd(NewsDetailActivity.this,
                getString(R.string.text_model_tip2));
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // The Weibo error code maps to one of three toasts; any other code shows nothing.
        if (baseResp != null) {
            switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Toast.makeText(NewsDetailActivity.this, "分享成功",
                        Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Toast.makeText(NewsDetailActivity.this, "取消分享",
                        Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Toast.makeText(NewsDetailActivity.this,
                        "分享失败 + Error Message: " + baseResp.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.baidu.mobstat.StatService.onPageStart(NewsDetailActivity.this,
                getString(R.string.text_model_tip2));
    }

    /**
     * 分享到新浪微博
     */
    public void shareToWeibo() {
        // 判断当前是否安装微博客户端
        if (!weiboAppInstalled) {
            // Installation is checked once in initWeiboSdk, and that cached flag is what is tested
            // here.
            ToastUtils.show(getApplicationContext(), "新浪微博客户端未安装");
        } else {
            // 判断客户端的版本是否支持SDK分享
            if (!weiboShareApi.isWeiboAppSupportAPI()) {
                Toast.makeText(
                        NewsDetailActivity.this,
                        "微博客户端不支持 SDK分享或微博客户端未安装或微博客户端是非官方版本", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // 调用创建方法返回分享内容
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                // One message carries text, the launcher-icon image and a web page object
                // together.
                weiboMessage.textObject = createTextObject();// 发送文字
                weiboMessage.imageObject = createImageObject();// 发图片
                weiboMessage.mediaObject = createWebpageObject();// 发送Webpages

                // 初始化微博的分享消息
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // The Weibo transaction id is the current milliseconds as a string.
                request.transaction = String
                        .valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                // 发送请求消息到微博，唤起微博分享界面
                weiboShareApi.sendRequest(this, request);
            }
        }
    }

}
