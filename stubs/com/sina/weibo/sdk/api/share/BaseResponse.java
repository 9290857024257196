// Stand-in for Weibo SDK 3.x's BaseResponse, not the real SDK.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
	public String errMsg, transaction;
}
