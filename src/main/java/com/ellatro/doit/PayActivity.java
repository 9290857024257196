/*
 * Runs a purchase screen: it fills order labels from intent extras, asks the server for pay
 * confirmation, and lets the user pick Alipay or WeChat Pay through two checkboxes kept mutually
 * exclusive by hand. Pressing buy starts a background thread for the chosen method; payAlipay
 * signs order parameters with AlipaySigner and hands the signed string to AlipayRunnable, while
 * payWeixin posts XML and turns the returned "wx" object into a PayReq sent through the WeChat
 * SDK. onResume regenerates orderNumber and closes the screen when the static
 * WXPayEntryActivity.payResult reports 1. buildOrderJson and createOrder both build the same order
 * JSON from orderNumber, goodId, itemTitle and discount.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sellelia.app.R;
import com.sellelia.app.wxapi.WXPayEntryActivity;
import com.ellatro.doit.pay.AlipaySigner;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.WebImageView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PayActivity extends Activity implements View.OnClickListener{
	private TextView titleView;
	private TextView backButton;
	private TextView buyTipView;
	TextView buyButton;
	
	/**
	 * Static, so the value outlives this instance; onResume sets it to 1.
	 */
	public static int payStatus = -1;
	private IWXAPI wxApi;
	
	private CheckBox alipayBox;
	private CheckBox weixinBox;
	TextView orderNameView;
	TextView priceView;
    TextView discountView;
    WebImageView orderImage;
    
    String orderNoteText;
    String orderNumber;
    private String price;
    String discount;
    String orderNo;
    String orderThumbUrl;
    String orderTag;
    String orderTitle;
    
    private String itemTitle;
    private String vid;
    private String goodId;
    
    Handler handler = new PayResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try{
			// New number on each resume, e.g. userId 42 at millis 1000 gives "DOIT421000"; order
			// JSON built afterwards uses whichever value is current.
			orderNumber = "DOIT" + UserSession.userId + System.currentTimeMillis();
			Log.i("data", "WXPayEntryActivity.success==" + WXPayEntryActivity.payResult);
			payStatus = 1;
			// Resetting payResult to -1 before finishing keeps a later resume or a new PayActivity
			// from closing again on the same result.
			if(WXPayEntryActivity.payResult == 1){
				WXPayEntryActivity.payResult = -1;
				finish();
			}
		}catch(Exception ex){
			
		}
		
	}
	
	public void payAlipay(String name, String price) {		
		try {	
			// 判断是否有支付宝私钥
			boolean hasShared = false;
			// hasShared is true whenever the private key literal is non-empty, and it decides
			// whether parameter building and signing use that key.
			if("YOUR_RSA_PRIVATE_KEY".length() > 0){
				hasShared = true;
			}
			
			Map params = AlipaySigner.buildOrderParams("YOUR_ALIPAY_APP_ID", hasShared, price, name);			
			String info = AlipaySigner.buildOrderString(params);			
			String signKey = "";
			if(hasShared){
				signKey = "YOUR_RSA_PRIVATE_KEY";
			}
			String sign = AlipaySigner.sign(params, signKey, hasShared);
			// The signed query string is the order parameters, an ampersand, then the signature.
			String orderInfo = info + "&" + sign;

            // AlipayRunnable runs on its own thread, so payAlipay returns at once; exceptions
            // before this point are only logged.
            AlipayRunnable alipayRunnable = new AlipayRunnable(this, orderInfo);
            Thread payThread = new Thread(alipayRunnable);
            payThread.start();
		} catch (Exception e) {
			Log.i("data","支付异常-===" + e.getMessage());			
		}
		
	} 
	
	public void initViews(){
		// Adds itself to the shared activityStack before reading any extras.
		DoitApplication.activityStack.add(this);
		
        vid = getIntent().getStringExtra("vid");
        
		titleView = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.text_order));
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		backButton.setBackgroundResource(R.drawable.back_menu);
		backButton.setOnClickListener(this);
		buyTipView = (TextView) findViewById(R.id.text_buy_tip);
		try{
			// Masks the middle four digits, e.g. 12345678901 becomes 123****8901; a null phone
			// throws and leaves the tip unset.
			buyTipView.setText(getString(R.string.text_buy_tip3) + UserSession.phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
		}catch(Exception ex){
			
		}
		
		buyButton = (TextView) findViewById(R.id.text_buy);
		buyButton.setOnClickListener(this);
		alipayBox = (CheckBox) findViewById(R.id.zhifubao);
		alipayBox.setOnClickListener(this);
		weixinBox = (CheckBox) findViewById(R.id.weixin_pay);
		weixinBox.setOnClickListener(this);		
		orderNameView = (TextView) findViewById(R.id.text_order_name);
		priceView = (TextView) findViewById(R.id.text_order_price);
		discountView = (TextView) findViewById(R.id.text_order_discount);
		orderImage = (WebImageView) findViewById(R.id.img_order);
		
		goodId = getIntent().getStringExtra("id");
		price = getIntent().getStringExtra("price");
		discount = getIntent().getStringExtra("discount");
		itemTitle = getIntent().getStringExtra("title");
		
		// Each label is filled only when its extra is non-empty; otherwise the layout text stays.
		if(!TextUtils.isEmpty(price)){
			priceView.setText(getString(R.string.text_buy_tip1) + price);
		}		
		if(!TextUtils.isEmpty(discount)){
			discountView.setText(getString(R.string.text_buy_tip2) + discount);
		}
		
		if(!TextUtils.isEmpty(itemTitle)){
			orderNameView.setText(itemTitle);
		}
		loadPayConfirm();			
	}
	
	/**
	 * Requests pay confirmation for vid and the current user, handled by PayInfoCallback with this
	 * activity.
	 */
	public void loadPayConfirm(){
		String url = ApiUrls.apiUrl;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		
		params.put("m", "Home");
		params.put("c", "pay");
		params.put("a", "payconfirm");
		params.put("vid", vid);
		params.put("userid", UserSession.userId);
		DoitApplication.httpClient.get(url, params, new PayInfoCallback(this));
	}
	
	//微信pay
	public void payWeixin(String xml, String url) {
		// execute blocks until the server answers; the XML body is sent as UTF-8 text/xml.
		try {
			HttpClient httpClient = (DefaultHttpClient) AppUtils.createHttpClient();
			HttpPost httpPost = new HttpPost(url);	
			httpPost.addHeader("Content-Type", "text/xml; charset=UTF-8");
			HttpEntity entity = new StringEntity(xml, "utf-8");
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response != null) {
				HttpEntity result = response.getEntity();
				if (result != null) {
					String str = EntityUtils.toString(result, "UTF-8");
					Log.i("data", "result====" + str);

					// The app id is registered before sendReq, which needs a registered app.
					wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
					String appId = "YOUR_WECHAT_APP_ID";
					wxApi.registerApp(appId);
					
					// Any missing key among appid, partnerid, prepayid, noncestr, timeStamp,
					// package or sign throws a JSONException, which is printed and no request is
					// sent.
					JSONObject jsonObject = new JSONObject(str);
					JSONObject wx = jsonObject.getJSONObject("wx");
					PayReq request = new PayReq();
					
					request.appId = wx.getString("appid");
			        request.partnerId = wx.getString("partnerid");
			        request.prepayId= wx.getString("prepayid");
			        request.nonceStr= wx.getString("noncestr");
			        request.timeStamp= wx.getString("timeStamp");
			        request.packageValue = wx.getString("package");
			        request.sign= wx.getString("sign");
			        request.extData  = "app data";
			        
			        wxApi.sendReq(request);									
				}				
			}
			
		} catch (Exception e) {
			e.printStackTrace();  
		}

	}
	
	/**
	 * payType is the caller's choice; totalPrice and the single item's price both take discount,
	 * not price.
	 */
	public String buildOrderJson(int payType){
	    JSONObject order = new JSONObject();
		JSONArray itemList = new JSONArray();
		JSONObject item = new JSONObject();
		try {
			order.put("name", "购买会员");
			order.put("passportId", UserSession.userId);
			order.put("orderNumber", orderNumber);
			order.put("orderFrom", 2);
			order.put("orderType", 1);
			order.put("payType", payType);
			order.put("totalPrice", discount);
			item.put("goodId", goodId);
			item.put("itemName", itemTitle);
			item.put("itemType", "1");
			item.put("price", discount);
			item.put("number", 1);
			itemList.put(item);
			order.put("orderItemList", itemList);
			Log.i("data", "0-===" + order.toString());
		} catch (Exception e1) {
		}
		
		// Returned even if a put failed, so the string may hold only the fields added before the
		// failure.
		return order.toString();
	}
	
	/**
	 * Same order JSON as buildOrderJson with payType fixed at 1, posted to ApiUrls.orderUrl with
	 * no response read here.
	 */
	public void createOrder(){
		String url = ApiUrls.orderUrl;	
		JSONObject order = new JSONObject();
		JSONArray itemList = new JSONArray();
		JSONObject item = new JSONObject();
		try {	
			order.put("name", "购买会员");
			order.put("passportId", UserSession.userId);
			order.put("orderNumber", orderNumber);
			order.put("orderFrom", 2);
			order.put("orderType", 1);
			order.put("payType", 1);
			order.put("totalPrice", discount);
			item.put("goodId", goodId);
			item.put("itemName", itemTitle);
			item.put("itemType", "1");
			item.put("price", discount);
			item.put("number", 1);
			itemList.put(item);
			order.put("orderItemList", itemList);
			DoitApplication.httpClient.post(url, order.toString());
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Sends orderNo for the current user with name_type video to the Alipay pay-add action,
	 * handled by PayRequestCallback.
	 */
	public void submitAlipayOrder(){
		String url = ApiUrls.apiUrl;	
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();		
		params.put("m", "Home");
		params.put("c", "pay");
		params.put("a", "user_pay_add_zfb");
		params.put("userid", UserSession.userId);
		params.put("order", orderNo);
		params.put("name_type", "video");		
		HttpClientParams.setRedirecting(new BasicHttpParams(), false);
		DoitApplication.httpClient.get(url, params, new PayRequestCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//支付宝
			case R.id.zhifubao:
				// Checking one box unchecks the other, so a click leaves exactly one method
				// selected.
				alipayBox.setChecked(true);
				weixinBox.setChecked(false);
								
				break;
			//微信pay	
			case R.id.weixin_pay:
				weixinBox.setChecked(true);
				alipayBox.setChecked(false);
				break;				
			// With neither box checked the press does nothing; a missing app shows a toast and the
			// break leaves the whole switch.
			case R.id.text_buy:
				//支付宝
				if(alipayBox.isChecked()){

					if(!AppUtils.isAlipayInstalled(this)){
						ToastUtils.show(this, getString(R.string.text_pay_tips9));
						break;
					}else{
						// VipOrderThread gets this activity and runs the Alipay path off the UI
						// thread.
						VipOrderThread thread = new VipOrderThread(PayActivity.this);
						thread.start();
					}					
				}
				
				//微信支付
				if(weixinBox.isChecked()){
					
					if(!AppUtils.isWeixinInstalled(this)){
						ToastUtils.show(this, getString(R.string.text_account_noweixin));
						break;
					}else{
						// PayRequestRunnable gets this activity and runs the WeChat path on a new
						// thread.
						Thread thread = new Thread(new PayRequestRunnable(this));
						thread.start();
					}
				}
				
				break;
		
			case R.id.ehui_back_Button:
				finish();
				break;
				
			default:
				break;
		}
		
	}
}
