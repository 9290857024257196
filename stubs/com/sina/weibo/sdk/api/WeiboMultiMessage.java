// Stand-in for Weibo SDK 3.x's WeiboMultiMessage, not the real SDK.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
	public WebpageObject mediaObject;
}
