/*
 * Shows one course video screen. It reads cid, vid and title from the launching intent, requests
 * the course data from the server, and shows it under three tabs: detail, menu and class. Values
 * held in fields (price, payState, description, image links, shareUrl) drive updateViews, the
 * video player and the share methods, so they must be filled before those run. onCreate sets up
 * the Weibo API before initViews, and initViews finishes by calling loadDetail(1). Tab checkboxes
 * reload from the server rather than switching locally. The screen also toggles favorites, opens
 * payment and shares to WeChat, Weibo or QQ.
 */
package com.ellatro.doit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.asyncimage.AsyncImageGetter;

import com.sellelia.app.R;
import com.ellatro.doit.adapter.CollegeAdapter;
import com.ellatro.doit.adapter.ColMenuAdapter;
import com.ellatro.doit.model.EventInfo;
import com.ellatro.doit.model.PlaceInfo;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.video.MyJZVideoPlayerStandard;
import com.ellatro.doit.video.VideoPlayerUtil;
import com.ellatro.doit.view.CustomListView;
import com.ellatro.doit.view.DialogUtil;
import com.ellatro.doit.view.MyListView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own views and share icons, as the item listener for both
 * lists, and as the receiver of Weibo share results.
 */
public class ColDetailActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,IWeiboHandler.Response{

	  // IWeiboAPI 的实例(weibo)
    protected IWeiboShareAPI  shareAPI;
    MyJZVideoPlayerStandard videoPlayer;
	private TextView topTitleText,backButton;
	private TextView collectText,shareText;	
	private boolean weiboInstalled;
	Dialog shareDialog;
	private View shareView;
	private TextView detailTabItem,menuTabItem,classTabItem;
	private TextView buyText;
	private CheckBox detailCheck,menuCheck,classCheck;
	private CustomListView menuListView;
	private ColMenuAdapter menuAdapter;
	private CollegeAdapter videoAdapter;
	private MyListView videoListView;
	private LinearLayout detailLayout;
	private WebImageView detailImage;
	private WebView contentWebView;
	private TextView contentText;
	private String courseId,videoId,titleExtra;	
	String title,description;
	/**
	 * shareUrl is both the link sent by every share method and the source handed to the video
	 * player in updateViews.
	 */
	String shareUrl,videoTitle;
	Bitmap shareBitmap,videoThumbBitmap;
	private Bitmap unusedBitmap;
	Bitmap wxThumbBitmap,weiboThumbBitmap,coverBitmap,imageObjectBitmap;
	private Bundle savedState;
    private AsyncImageGetter htmlImageGetterFactory;
	/**
	 * Raw lists that onItemClick casts to PlaceInfo (menu) and EventInfo (videos); showMenuTab and
	 * showClassTab build a new adapter over them each time they run.
	 */
	List menuItems = new ArrayList(),videoItems = new ArrayList();
	PlaceInfo menuItemDetail;
	EventInfo videoItem;
	String favoriteVideoId,detailImageUrl,detailImageLink,detailLinkUrl,shareImageLink;
	/**
	 * updateViews shows the normal favorite icon only for 0; any other value, including this
	 * initial -1, shows the pressed icon.
	 */
	int collectState = -1;
	Drawable defaultDrawable = null;
	/**
	 * A value of 0 makes updateViews replace the buy label with the pay-tips text and disable the
	 * button.
	 */
	int payState = -1;
	/**
	 * A value of 0 is shown as free; any other value becomes a yen price label.
	 */
	double price;
	
	Handler shareBitmapHandler = new BitmapMessageHandler(this);
	 @SuppressLint("HandlerLeak")
	Handler coverImageHandler = new CoverImageHandler(this);
	 
	 /**
	  * With prefix "webpage" and a clock reading of 1000 ms the id is "webpage1000"; a null prefix
	  * yields only the millisecond count.
	  */
	 private String genTransactionId(String prefix) {
			return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix+System.currentTimeMillis();
		}
	 private TextObject createTextObject() {
	        TextObject textObject = new TextObject();
	        textObject.text = title;
	        return textObject;
	    }

	    /**
	     * Decodes the launcher icon on each call and stores it in weiboThumbBitmap, which
	     * onDestroy recycles.
	     */
	    private WebpageObject createWebpageObject() {
	        WebpageObject mediaObject = new WebpageObject();
	        mediaObject.identify = Utility.generateGUID();
	        mediaObject.title = title;
	        mediaObject.description = description;
	        weiboThumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
	        mediaObject.setThumbImage(weiboThumbBitmap);
	        mediaObject.actionUrl = shareUrl;
	        mediaObject.defaultText = "您收到一条短消息";
	        return mediaObject;
	    }
	    
        private ImageObject createImageObject() {
            // 初始化一个 ImageObject 对象
            ImageObject imageObject = new ImageObject();
            imageObjectBitmap = AppUtils.scaleBitmap(shareBitmap, 1);
 	        
            if(weiboThumbBitmap!=null)
            	imageObject.setImageObject(weiboThumbBitmap);
            return imageObject;
        }
        
	/**
	 * Sends a GET with m=Home, c=Edu, a=video, the course id and the user id. vid is added only
	 * when it is neither empty nor the literal text "null". type goes to the response handler with
	 * this activity; callers use 1, 2 and 3, the same numbers switchTab maps to the detail, menu
	 * and class tabs.
	 */
	public void loadDetail(int type){
        String url = ApiUrls.baseUrl;
        com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
        params.put("m", "Home");
        params.put("c", "Edu");        
        params.put("a", "video");
        params.put("cid", courseId);
        if(!TextUtils.isEmpty(videoId)&&!"null".equals(videoId))
        	  params.put("vid", videoId);
        params.put("uid",UserSession.userId);
        DoitApplication.httpClient.get(url, params, new ColDetailResponseHandler(this,type));
	}
	
	/**
	 * updateViews runs before any tab is shown, so every switch refreshes the price, favorite
	 * icon, detail content and player. Any exception from either step is swallowed, and the tab
	 * then stays as it was. Numbers outside 1 to 3 only refresh the views.
	 */
	public void switchTab(int tabIndex) {
		try{
			updateViews();
	       	 switch (tabIndex) {
	       	 case 1:
	       		 showDetailTab();		
	       		break;
	       	 case 2:
	       		 showMenuTab();
	       		break;
	       	 case 3:
	       		 showClassTab();
	       		break;
	       	 default:
	       		break;
	       	 }
			}catch(Exception e){}
	}
	
	//微信消息分享
	public void shareWeChat(int shareType) {

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
				
        // The thumbnail is attached only when shareBitmap is not null.
        wxThumbBitmap = AppUtils.scaleBitmap(shareBitmap, 0);
 	        
         if(shareBitmap!=null)
        	msg.setThumbImage(wxThumbBitmap);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = genTransactionId("webpage");
		req.message = msg;
		// shareType 0 targets a chat session and 1 the timeline; any other value leaves the
		// request's scene unset.
		if(shareType==0)
		    req.scene = SendMessageToWX.Req.WXSceneSession;
		else if(shareType==1)
		    req.scene = SendMessageToWX.Req.WXSceneTimeline;
		if(wxApi!=null)
         wxApi.sendReq(req);
	}
	
	/**
	 * Reads the cid, vid and title extras before any view work because loadDetail sends cid and
	 * vid. A blank title falls back to the default string resource.
	 */
	public void initViews(){
		courseId = getIntent().getStringExtra("cid");
		videoId = getIntent().getStringExtra("vid");
		titleExtra = getIntent().getStringExtra("title");
		htmlImageGetterFactory = new AsyncImageGetter(this);
		
		
		try{
		topTitleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		Log.i("data", "mTopTitle=="+titleExtra);
		if(!TextUtils.isEmpty(titleExtra))
			topTitleText.setText(titleExtra);
		else
		topTitleText.setText(getString(R.string.homepage_event1));
		}catch(Exception e){}
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		backButton.setBackgroundResource(R.drawable.back_menu);
        backButton.setOnClickListener(this);
        collectText = (TextView) findViewById(R.id.text_col);
        collectText.setOnClickListener(this);
        buyText = (TextView) findViewById(R.id.text_buy);
        shareText = (TextView) findViewById(R.id.text_share);
        // The share button starts hidden; showShareDialog is reached only through it.
        shareText.setVisibility(View.GONE);
        shareText.setOnClickListener(this);
        
        videoPlayer = (MyJZVideoPlayerStandard) findViewById(R.id.jz_video);
        
        //CheckBox tabs
        detailCheck = (CheckBox) findViewById(R.id.text_detail);
        detailCheck.setOnClickListener(this);
        menuCheck = (CheckBox) findViewById(R.id.text_menu);
        menuCheck.setOnClickListener(this);
        classCheck = (CheckBox) findViewById(R.id.text_class);
        classCheck.setOnClickListener(this);
        
        detailTabItem = (TextView) findViewById(R.id.item_detail);
        menuTabItem = (TextView) findViewById(R.id.item_menu);
        classTabItem = (TextView) findViewById(R.id.item_class);
        
        contentText = (TextView) findViewById(R.id.text_content);
        menuListView = (CustomListView) findViewById(R.id.listview_menu);
        menuListView.setOnItemClickListener(this);
        videoListView = (MyListView) findViewById(R.id.video_list);
        videoListView.setOnItemClickListener(this);
        detailLayout = (LinearLayout) findViewById(R.id.linear_detail);
        detailImage = (WebImageView) findViewById(R.id.img_detail);
        contentWebView = (WebView) findViewById(R.id.webview_content);

     
        // Runs last, so every view field is assigned before a response can arrive.
        loadDetail(1);
	}
	
	//收藏与取消
	 public void toggleFavorite(){
	        String url = ApiUrls.baseUrl;
	        com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
	        params.put("m", "Home");
	        params.put("c", "Edu");        
	        params.put("a", "favoriteStatus");
	        params.put("vid", favoriteVideoId);
	        params.put("uid", UserSession.userId);        
	        DoitApplication.httpClient.get(url, params, new FavoriteResponseHandler(this));
	 }
	 
	 /**
	  * The order of the buy-label steps decides the result. A non-zero price sets the yen label
	  * and a click listener. payState 0 then overrides the label and disables clicks. A zero price
	  * sets the free label last. Example: price 9.9 with payState 0 ends as the pay-tips text and
	  * is not clickable; price 0 ends as the free label with no listener set here.
	  */
	 public void updateViews(){
		if(price!=0){
		buyText.setText(Html.fromHtml("&yen")+String.valueOf(price));
		buyText.setOnClickListener(this);
		}
	    if(payState==0){
	    buyText.setText(getString(R.string.text_pay_tips13));
	    buyText.setClickable(false);
	    }
		
	    if(price==0)
	    buyText.setText(getString(R.string.text_college_free));
	    // When a detail image link exists, only the image is shown and tapping it opens
	    // detailLinkUrl. Otherwise the description is rendered as HTML, with an async image getter
	    // filling its images.
	    if(!TextUtils.isEmpty(detailImageLink)&&!"null".equals(detailImageLink)){
	    detailImage.loadPlainImage(this, detailImageLink, R.drawable.info_default);
	    detailImage.setOnClickListener(this);
	    }else{
	    detailImage.loadPlainImage(this, detailImageUrl, R.drawable.info_default);
	    contentText.setVisibility(View.VISIBLE);
        Html.ImageGetter imgGetter = htmlImageGetterFactory.createImageGetter(0, description, contentText);
        contentText.setText(Html.fromHtml(description,imgGetter,null));
	    }
	    if(collectState==0)
	    collectText.setBackgroundResource(R.drawable.newsdetail_collection_normal);
	    else
	    collectText.setBackgroundResource(R.drawable.newsdetail_collection_pressed);
	    videoPlayer.setUp(shareUrl, 0, "");

	 }
	
    //展示详情页
    public void showDetailTab(){    	
        // Each call starts a new CoverImageLoader thread, so showing the detail tab again loads
        // the cover again.
        detailTabItem.setVisibility(View.VISIBLE);
        menuTabItem.setVisibility(View.INVISIBLE);
        classTabItem.setVisibility(View.INVISIBLE);
        detailCheck.setChecked(true);
        menuCheck.setChecked(false);
        classCheck.setChecked(false);
        detailLayout.setVisibility(View.VISIBLE);
        menuListView.setVisibility(View.GONE);
        videoListView.setVisibility(View.GONE);  
        new Thread(new CoverImageLoader(this)).start();
    }
    
    //展示菜单页
    public void showMenuTab(){
    	// Rebuilds the adapter from menuItems on each call so the list reflects the latest
    	// response.
    	menuAdapter = new ColMenuAdapter(this, menuItems,1);
    	menuListView.setAdapter(menuAdapter);
    	AppUtils.setListViewHeightBasedOnChildren(menuListView);
        detailTabItem.setVisibility(View.INVISIBLE);
        classTabItem.setVisibility(View.INVISIBLE);
    	menuTabItem.setVisibility(View.VISIBLE);
    	menuCheck.setChecked(true);
        detailCheck.setChecked(false);
        classCheck.setChecked(false);
        menuListView.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.GONE);
        videoListView.setVisibility(View.GONE);  
        menuListView.setFocusable(false);
    }
    
    //展示课程页
    public void showClassTab(){
    	// Same pattern as the menu tab, over videoItems with CollegeAdapter.
    	videoAdapter = new CollegeAdapter(this, videoItems,1);
    	videoListView.setAdapter(videoAdapter);
    	AppUtils.setListViewHeightBasedOnChildren(videoListView);
        detailTabItem.setVisibility(View.INVISIBLE);
        menuTabItem.setVisibility(View.INVISIBLE);
        classTabItem.setVisibility(View.VISIBLE);
        menuCheck.setChecked(false);
        detailCheck.setChecked(false);
        classCheck.setChecked(true);
        videoListView.setVisibility(View.VISIBLE);
        videoListView.setFocusable(false);
        menuListView.setVisibility(View.GONE);
        detailLayout.setVisibility(View.GONE);
    }
    
  //弹出分享对话框
    public void showShareDialog(){

        // Inflates a new view and dialog on every call. Clicks on the dialog root go to
        // DialogDismissListener; the four share icons are routed to onClick.
        shareView = LayoutInflater.from(this).inflate(R.layout.share_view, null);
        shareDialog =  DialogUtil.createDialog(this, shareView);
        shareView.setOnClickListener(new DialogDismissListener(this));
        ImageView shareWxImage = (ImageView) shareView.findViewById(R.id.img_share_weixin);
        ImageView shareFriendImage = (ImageView) shareView.findViewById(R.id.img_share_friend);
        ImageView shareQQImage = (ImageView) shareView.findViewById(R.id.img_share_qq);
        ImageView shareWBImage = (ImageView) shareView.findViewById(R.id.img_share_weibo);
        shareQQImage.setOnClickListener(this);
        shareWBImage.setOnClickListener(this);
        shareWxImage.setOnClickListener(this);
        shareFriendImage.setOnClickListener(this);
        shareDialog.show();
    }
    
	@Override
	public void onBackPressed() {
		// The activity handles back only when the player utility's backPress returns false.
		if(!VideoPlayerUtil.backPress()){
			super.onBackPressed();
		}
	};
	
	@Override
	public void onClick(View v) {
		// Tab checkboxes call loadDetail with tab numbers 1, 2 and 3. Share actions require a
		// login and send the user to LoginActivity otherwise.
		switch(v.getId()){
		case R.id.ehui_back_Button:
			 finish();
			break;
		case R.id.text_detail:
	         loadDetail(1);
			break;
		case R.id.text_menu:
	         loadDetail(2);
			break;
		case R.id.text_class:
	         loadDetail(3);
			break;
	    case R.id.img_detail:
		    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(detailLinkUrl)));
		    	break;
		case R.id.text_share:
			//登录判断
			if(!UserSession.isLogin){
			startActivity(new Intent(this,LoginActivity.class));
			}else{
         showShareDialog();
			}
			break;
		case R.id.text_col:
        toggleFavorite();
			break;
		 case R.id.text_buy:
	        	Intent intent = new Intent(this, PayActivity.class);
	        	// PayActivity receives favoriteVideoId as vid; onResume reloads the detail when
	        	// PayActivity.payStatus is 1.
	        	intent.putExtra("vid",favoriteVideoId);
	    		startActivity(intent);
			 break;
            //分享到朋友圈
		 case R.id.img_share_friend:
	                shareWeChat(1);
				// Each share case dismisses the dialog only when the activity is resumed and a
				// dialog exists.
				if (resumed && shareDialog != null){
					shareDialog.dismiss();
				}
			 break;
            //分享给微信好友
	       case R.id.img_share_weixin:
	            shareWeChat(0);
				if (resumed && shareDialog != null) {
					shareDialog.dismiss();
				}
				
	    	break;
        //微博分享
	       case R.id.img_share_weibo:
	            shareWeibo();
				if (resumed && shareDialog != null) {
					shareDialog.dismiss();
				}
	    	break;
       //QQ分享
	       case R.id.img_share_qq:
	            shareQQ();
				if (resumed && shareDialog != null) {
					shareDialog.dismiss();
				}
	    	break;
        default:
        	break;
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored before initWeibo, which reads it to handle a pending Weibo response only when the
		// activity is being recreated.
		savedState = savedInstanceState;
		DoitApplication.getInstance().addActivity(this);
		// Keeps the screen on while this activity's window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_college_detail);
		initWeibo();
		initViews();

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles every bitmap field that is set; any exception stops the remaining releases
		// without failing onDestroy.
		try{
		if(null != videoPlayer.thumbImageView)
			videoPlayer.thumbImageView.destroyDrawingCache();
		
		if(videoThumbBitmap!=null)
        	videoThumbBitmap.recycle();
        if(shareBitmap!=null)
    	    shareBitmap.recycle();
        if(unusedBitmap!=null)
    		unusedBitmap.recycle();
        
        if(wxThumbBitmap!=null)
        wxThumbBitmap.recycle();
        if(weiboThumbBitmap!=null)
        weiboThumbBitmap.recycle();
        if(coverBitmap!=null)
        coverBitmap.recycle();
        if(imageObjectBitmap!=null)
        imageObjectBitmap.recycle();
		}catch(Exception e){}
       
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens a new instance of this same screen for the tapped item, then finishes the current
		// one.
		Intent intent = new Intent(ColDetailActivity.this,ColDetailActivity.class);
		switch(parent.getId()){
		case R.id.listview_menu:
	
        	// Menu rows are offset by one: position 1 maps to menuItems[0]. The courseId, videoId and
        	// title getters carry the cid, vid and title here.
        	intent.putExtra("cid", ((PlaceInfo)menuItems.get(position-1)).getCourseId());
        	intent.putExtra("vid",((PlaceInfo)menuItems.get(position-1)).getVideoId());	
        	intent.putExtra("title",((PlaceInfo)menuItems.get(position-1)).getTitle());	
    		startActivity(intent);	
			break;
		case R.id.video_list:
			// Video rows are not offset. The id, videoId and title getters carry the cid, vid and
			// title.
			intent.putExtra("cid", ((EventInfo)videoItems.get(position)).getId());
	    	intent.putExtra("vid",((EventInfo)videoItems.get(position)).getVideoId());	
	    	intent.putExtra("title",((EventInfo)videoItems.get(position)).getTitle());	
	   		startActivity(intent);	
			break;
			
		}
		// Runs for any list, including one whose id matches neither case.
		finish();

	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 接收微博客户端返回的分享结果
        shareAPI.handleWeiboResponse(intent, this);
    }

	@Override
	protected void onPause() {
		super.onPause();
        //监听页面结束
        VideoPlayerUtil.releaseAllVideos();
        com.baidu.mobstat.StatService.onPageEnd(this, getString(R.string.text_model_tip1));
	}
	
	@Override
	public void onResponse(BaseResponse baseResp) {
        if (baseResp != null) {
            // Only the OK, cancel and fail codes show a toast; other codes show nothing.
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
	}

	@Override
	protected void onResume() {
		super.onResume();
		//付款成功刷新数据
        try{		
		// Reloads into the detail tab when PayActivity's static payStatus reads 1, so a finished
		// payment updates the buy label.
		if(PayActivity.payStatus==1){
		 loadDetail(1);
		 }
		}catch(Exception e){}

        //监听页面
        com.baidu.mobstat.StatService.onPageStart(this, getString(R.string.text_model_tip1));
	}
	
	/**
	 * 初始化微博接口，并连接app
	 */
	private void initWeibo() {
		shareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// The installed check runs once here, so shareWeibo uses the state from when the screen
		// was created.
		weiboInstalled = shareAPI.isWeiboAppInstalled();
		shareAPI.registerApp();
		if (savedState != null) {
			shareAPI.handleWeiboResponse(getIntent(), this);
		}
	}

	//分享到新浪微博
	public void shareWeibo() { 
		// Three outcomes: client missing, client supports the SDK and gets a text, image and
		// webpage message, or a toast that it does not support the SDK.
		if(!weiboInstalled){
        	ToastUtils.show(getApplicationContext(), "新浪微博客户端未安装");
        }else if (shareAPI.isWeiboAppSupportAPI()) {
            // 如果手机安装了微博客户端，则使用 SDK 分享文本或图片到微博客户端。
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.textObject = createTextObject();
            weiboMessage.imageObject = createImageObject();
            weiboMessage.mediaObject = createWebpageObject();
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;
            // 用transaction唯一标识一个请求
            shareAPI.sendRequest(this, request);
        } else {
            Toast.makeText(this, "微博客户端不支持 SDK分享或微博客户端未安装或微博客户端是非官方版本", Toast.LENGTH_SHORT).show();
        }
    }
	
	//分享到QQ
	public void shareQQ() {
        // QQ gets the same link, title and description as the other targets, with detailImageUrl
        // as the picture; the result goes to shareListener.
        Bundle params = new Bundle();
        params.putString("targetUrl", shareUrl);
        params.putString("title", title);    
        params.putString("summary", description);   
        params.putString("imageUrl", detailImageUrl);  
        tencent.shareToQQ(this, params, shareListener);
    }


	  /**
	   * Created with this activity when the instance is constructed, so it exists before shareQQ
	   * can run.
	   */
	  public ColDetailShareListener shareListener = new ColDetailShareListener(this);
}
