/* Stand-in for the WeChat SDK's sign-in request. */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {

	/**
	 * Unlike the SDK, lacks getType, checkArgs and fromBundle.
	 */
	public static class Req extends BaseReq {

		public String scope;
		public String state;

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("_wxapi_sendauth_req_scope", scope);
			bundle.putString("_wxapi_sendauth_req_state", state);
		}
	}
}
