// Stand-in for Weibo SDK 3.x's WeiboException, not the real SDK.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
