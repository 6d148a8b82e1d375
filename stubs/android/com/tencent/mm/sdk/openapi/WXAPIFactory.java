/*
 * Stand-in for the WeChat SDK (not served by any registry). The WeChat service is not rebuilt:
 * sendReq hands the request to the WeChat app (package com.tencent.mm) as an Intent whose
 * extras hold the request and the registered app id; nothing answers it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registered;

			@Override
			public boolean registerApp(String id) {
				registered = id;
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Bundle bundle = new Bundle();
				req.toBundle(bundle);
				context.startActivity(new Intent("com.tencent.mm.action.SEND_REQ").setPackage("com.tencent.mm")
						.putExtras(bundle).putExtra("_wxapi_appid", registered)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			}
		};
	}
}
