// Stand-in for QQ Connect's UiError (real name of "d"), not the real SDK.
package com.tencent.tauth;

public class UiError extends d {
}
