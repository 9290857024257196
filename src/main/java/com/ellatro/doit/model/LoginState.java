package com.ellatro.doit.model;

public class LoginState {
	/** Set by BaseActivity when the stored Weibo token is still valid. */
	public static boolean sinaAuthorized;
}
