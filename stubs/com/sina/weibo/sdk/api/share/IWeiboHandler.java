// Stand-in for Weibo SDK 3.x's IWeiboHandler, not the real SDK.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse response);
	}
}
