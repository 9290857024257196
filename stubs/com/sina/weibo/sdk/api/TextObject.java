// Stand-in for Weibo SDK 3.x's TextObject, not the real SDK.
package com.sina.weibo.sdk.api;

public class TextObject {
	public String text;
}
