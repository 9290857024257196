// Stand-in for the old WeChat SDK's WXAPIFactory and API, not the real SDK: a request is answered at
// once by starting the app's wxapi activity with the reply (auth code set by signInAs, or cancel;
// shares done; pay unpaid unless answerPaid(true), and then WeChat Pay's server notifies the shop first).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WXAPIFactory {
	private static String code;
	private static boolean paid;

	public static void signInAs(String code) {
		WXAPIFactory.code = code;
	}

	public static void answerPaid(boolean paid) {
		WXAPIFactory.paid = paid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context);
	}

	private static class Api implements IWXAPI {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		public boolean registerApp(String appId) {
			return true;
		}

		public void unregisterApp() {
		}

		public boolean sendReq(BaseReq req) {
			String entry = ".wxapi.WXEntryActivity";
			int errCode = BaseResp.ErrCode.ERR_OK;
			final Intent intent = new Intent();
			if (req instanceof SendAuth.Req) {
				if (code == null) {
					errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
				}
				intent.putExtra("wx.code", code).putExtra("wx.state", ((SendAuth.Req) req).state);
			} else if (req instanceof PayReq) {
				entry = ".wxapi.WXPayEntryActivity";
				if (!paid) {
					errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
				} else {
					notifyPaid(((PayReq) req).prepayId);
				}
			}
			intent.setClassName(context.getPackageName(), context.getPackageName() + entry)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("wx.type", req.getType())
					.putExtra("wx.errCode", errCode).putExtra("wx.transaction", req.transaction);
			new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
			return true;
		}

		/** The notice WeChat Pay's server sends the shop once paid: here to the stand-in server, when one is set. */
		private void notifyPaid(String prepayId) {
			String base = System.getProperty("doit.api.base");
			try {
				if (base != null)
					((HttpURLConnection) new URL(base + "?s=/Home/Pay/wx_notify&prepayid=" + URLEncoder.encode(prepayId, "UTF-8"))
							.openConnection()).getResponseCode();
			} catch (Exception e) {
			}
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (!intent.hasExtra("wx.type")) {
				return false;
			}
			int type = intent.getIntExtra("wx.type", 0);
			BaseResp resp;
			if (type == 1) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra("wx.code");
				auth.state = intent.getStringExtra("wx.state");
				resp = auth;
			} else {
				resp = type == 5 ? new PayResp() : new SendMessageToWX.Resp();
			}
			resp.errCode = intent.getIntExtra("wx.errCode", 0);
			resp.transaction = intent.getStringExtra("wx.transaction");
			handler.onResp(resp);
			return true;
		}
	}
}
