// Stand-in for QQ Connect's UiError, not the real SDK.
package com.tencent.tauth;

public class UiError {
	public String errorDetail;
}
