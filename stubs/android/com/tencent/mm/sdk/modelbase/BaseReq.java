/* Stand-in for the WeChat SDK's request: what it hands to the WeChat app is written into a Bundle. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

	public String transaction;

	public void toBundle(Bundle bundle) {
		bundle.putString("_wxapi_basereq_transaction", transaction);
	}
}
