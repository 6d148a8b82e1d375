/* Stand-in for the WeChat SDK's share request: a message for a chat (session) or the timeline. */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

	public static class Req extends BaseReq {

		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putInt("_wxapi_sendmessagetowx_req_scene", scene);
			bundle.putString("_wxobject_title", message.title);
			bundle.putString("_wxobject_description", message.description);
			bundle.putByteArray("_wxobject_thumbdata", message.thumbData);
			bundle.putString("_wxwebpageobject_webpageUrl", ((WXWebpageObject) message.mediaObject).webpageUrl);
		}
	}
}
