// Stand-in for Weibo SDK 3.x's WeiboShareSDK and share API, not the real SDK: Weibo counts as installed
// only after setWeiboInstalled(true); a share then comes back to the sending activity as done.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class WeiboShareSDK {
	private static boolean installed;

	public static void setWeiboInstalled(boolean installed) {
		WeiboShareSDK.installed = installed;
	}

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			public boolean isWeiboAppInstalled() {
				return installed;
			}

			public boolean isWeiboAppSupportAPI() {
				return installed;
			}

			public void registerApp() {
			}

			public boolean sendRequest(final Activity activity, SendMultiMessageToWeiboRequest request) {
				if (!installed) {
					return false;
				}
				// the reply reaches the activity as a new intent (onNewIntent)
				final Intent intent = new Intent(activity, activity.getClass())
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("wb.errCode", 0)
						.putExtra("wb.transaction", request.transaction);
				new Handler(Looper.getMainLooper()).post(() -> activity.startActivity(intent));
				return true;
			}

			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (!intent.hasExtra("wb.errCode")) {
					return false;
				}
				BaseResponse resp = new BaseResponse();
				resp.errCode = intent.getIntExtra("wb.errCode", 0);
				resp.transaction = intent.getStringExtra("wb.transaction");
				handler.onResponse(resp);
				return true;
			}
		};
	}
}
