// Stand-in for QQ Connect's UiError under its obfuscated name "d" (c = errorDetail), not the real SDK.
package com.tencent.tauth;

public class d {
	public String c;
}
