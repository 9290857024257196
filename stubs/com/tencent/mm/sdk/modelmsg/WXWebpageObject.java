// Stand-in for the old WeChat SDK's WXWebpageObject, not the real SDK.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
