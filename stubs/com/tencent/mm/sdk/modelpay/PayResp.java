// Stand-in for the old WeChat SDK's PayResp (the reply WXPayEntryActivity gets), not the real SDK.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
	public int getType() {
		return 5;
	}
}
