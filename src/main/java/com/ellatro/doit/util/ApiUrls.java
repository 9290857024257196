/*
 * Builds every server endpoint as a constant from one base address, adding module, controller and
 * action as query parameters. When the doit.api.base property is set, two outside services are
 * also pointed at the base's host.
 */
package com.ellatro.doit.util;

/**
 * The server addresses. Every one is built from one base, the Java system property
 * doit.api.base (default: the app's own host); a run sets it to point the app at another server.
 */
public final class ApiUrls {

	/**
	 * Read once when the class loads, so the property must be set before any of these constants is
	 * first touched; later changes have no effect.
	 */
	public static final String baseUrl = System.getProperty("doit.api.base", "https://api.app.example/index.php");
	/**
	 * The next three names are aliases of the base, as several constants below are of each other.
	 */
	public static final String BASE_URL = baseUrl;
	public static final String apiUrl = baseUrl;
	public static final String API_URL = baseUrl;
	public static final String versionUrl = baseUrl + "?m=Home&c=Version&a=index";

	// 用户中心
	public static final String loginUrl = baseUrl + "?m=passport&c=user&a=login";
	public static final String registerUrl = baseUrl + "?m=passport&c=user&a=register";
	public static final String openIdUrl = baseUrl + "?m=passport&c=user&a=openidlogin";
	public static final String openIdLoginUrl = openIdUrl;
	public static final String bindOpenIdUrl = baseUrl + "?m=passport&c=user&a=bind";
	public static final String BIND_ACCOUNT_URL = bindOpenIdUrl;
	public static final String BIND_STATE_URL = baseUrl + "?m=passport&c=user&a=bindstate";
	public static final String relateUrl = baseUrl + "?m=passport&c=user&a=relate";
	public static final String userInfoUrl = baseUrl + "?m=passport&c=user&a=info";
	public static final String USER_INFO_URL = userInfoUrl;
	public static final String profileUrl = userInfoUrl;
	public static final String vipInfoUrl = userInfoUrl;
	public static final String updateProfileUrl = baseUrl + "?m=passport&c=user&a=update";
	public static final String uploadHeadUrl = baseUrl + "?m=passport&c=user&a=uploadhead";
	public static final String faceUploadUrl = baseUrl + "?m=home&c=user&a=faceup";
	public static final String sendCodeUrl = baseUrl + "?m=passport&c=sms&a=send";
	public static final String resetPasswordUrl = baseUrl + "?m=passport&c=user&a=resetpassword";
	public static final String vipListUrl = baseUrl + "?m=passport&c=vip&a=list";
	public static final String orderUrl = baseUrl + "?m=passport&c=order&a=create";

	// 活动
	public static final String eventListUrl = baseUrl + "?m=event&c=event&a=list";
	public static final String EVENT_REGISTER_URL = baseUrl + "?m=event&c=event&a=register";
	public static final String SHARE_URL = baseUrl + "?m=event&c=share&a=report";
	public static final String reportUrl = SHARE_URL;

	// 第三方接口: the same host as the base once doit.api.base is set
	public static final String wxAccessTokenUrl = host("https://api.weixin.qq.com") + "/sns/oauth2/access_token";
	/**
	 * Built through host like the line above, so both use the passed-in host only when the
	 * property is unset.
	 */
	public static final String shopPayUrl = host("https://appapi.shop.example") + "/index.php?s=/Home/Pay/user_pay_post";

	private static String host(String real) {
		String base = System.getProperty("doit.api.base");
		return base == null ? real : base.substring(0, base.indexOf('/', base.indexOf("//") + 2));
	}

	private ApiUrls() {}
}
