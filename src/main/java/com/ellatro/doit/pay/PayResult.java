package com.ellatro.doit.pay;

import java.util.Map;

/** The map an Alipay pay call returns; resultStatus "9000" means paid. */
public class PayResult {

	private final String resultStatus;
	private final String result;

	public PayResult(Map<String, String> rawResult) {
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
