package com.ellatro.doit.pay;

import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** Builds and signs an Alipay app-pay order (alipay.trade.app.pay) on the device. */
public final class AlipaySigner {

	/** name is the order number: it is both the subject and out_trade_no. */
	public static Map<String, String> buildOrderParams(String appId, boolean rsa2, String price, String name)
			throws JSONException {
		JSONObject biz = new JSONObject();
		biz.put("timeout_express", "30m");
		biz.put("product_code", "QUICK_MSECURITY_PAY");
		biz.put("total_amount", price);
		biz.put("subject", name);
		biz.put("out_trade_no", name);
		Map<String, String> params = new TreeMap<String, String>();
		params.put("app_id", appId);
		params.put("biz_content", biz.toString());
		params.put("charset", "utf-8");
		params.put("method", "alipay.trade.app.pay");
		params.put("sign_type", rsa2 ? "RSA2" : "RSA");
		params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		params.put("version", "1.0");
		return params;
	}

	/** k=v&... in key order, values URL-encoded. */
	public static String buildOrderString(Map<String, String> params) throws UnsupportedEncodingException {
		return join(params, true);
	}

	/**
	 * "sign=" and the URL-encoded signature of the unencoded k=v&... text (SHA256withRSA when rsa2,
	 * else SHA1withRSA) with a Base64 PKCS8 key. When the key is no such key, the signature is empty.
	 */
	public static String sign(Map<String, String> params, String privateKey, boolean rsa2)
			throws UnsupportedEncodingException {
		String signature = "";
		try {
			KeyFactory factory = KeyFactory.getInstance("RSA");
			Signature signer = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
			signer.initSign(factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			signer.update(join(params, false).getBytes("UTF-8"));
			signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			Log.w("AlipaySigner", "cannot sign: " + e);
		}
		return "sign=" + URLEncoder.encode(signature, "UTF-8");
	}

	private static String join(Map<String, String> params, boolean encode) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = entry.getValue();
			sb.append(entry.getKey()).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
		}
		return sb.toString();
	}

	private AlipaySigner() {}
}
