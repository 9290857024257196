// Stand-in for Weibo SDK 3.x's SendMultiMessageToWeiboRequest, not the real SDK.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
	public String transaction;
	public WeiboMultiMessage multiMessage;
}
