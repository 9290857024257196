// Stand-in for the old WeChat SDK's PayReq, not the real SDK.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign, extData;

	public int getType() {
		return 5;
	}
}
