// Stand-in for Alipay's PayTask (obfuscated "d"), not the real SDK: payV2 ("b") answers cancelled,
// i.e. unpaid, unless a test calls answerPaid(true).
package com.a.f.a;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class d {
	private static boolean paid;

	public static void answerPaid(boolean paid) {
		d.paid = paid;
	}

	public d(Activity activity) {
	}

	public Map<String, String> b(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<>();
		result.put("resultStatus", paid ? "9000" : "6001");
		result.put("result", paid ? "{\"code\":\"10000\",\"order\":" + JSONObject.quote(orderInfo) + "}" : "");
		result.put("memo", paid ? "" : "stand-in: not paid");
		return result;
	}
}
