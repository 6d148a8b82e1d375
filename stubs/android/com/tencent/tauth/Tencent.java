/*
 * Stand-in for the QQ sign-in and sharing SDK (Tencent Open SDK, not served by any registry).
 * The sign-in service is not rebuilt: login and shareToQQ hand the request to the QQ app
 * (package com.tencent.mobileqq) with startActivityForResult, and onActivityResultData turns
 * that app's answer into the listener's call - its extras as onComplete's JSON with ret 0 when it
 * answers RESULT_OK, onCancel otherwise. A login answer carries openid, access_token, expires_in
 * and the user's nickname, which UserInfo then reports.
 */
package com.tencent.tauth;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {

	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static final int REQUEST_LOGIN = 11101;
	public static final int REQUEST_QQ_SHARE = 10103;

	/** Nicknames the QQ app reported with its sign-ins, by openid. */
	static final Map<String, String> NICKNAMES = new HashMap<String, String>();

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public static String nicknameOf(String openId) {
		return NICKNAMES.get(openId);
	}

	public boolean isSessionValid() {
		return token.getAccessToken() != null && token.getOpenId() != null;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		activity.startActivityForResult(new Intent("com.tencent.qq.action.LOGIN").setPackage(QQ_PACKAGE)
				.putExtra("scope", scope).putExtra("appid", token.getAppId()), REQUEST_LOGIN);
	}

	public void logout(Context context) {
		token.setAccessToken(null);
		token.setOpenId(null);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public QQToken getQQToken() {
		return token;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		activity.startActivityForResult(new Intent("com.tencent.qq.action.SHARE").setPackage(QQ_PACKAGE)
				.putExtras(params).putExtra("appid", token.getAppId()), REQUEST_QQ_SHARE);
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (resultCode != Activity.RESULT_OK || data == null) {
			listener.onCancel();
			return true;
		}
		JSONObject values = new JSONObject();
		try {
			values.put("ret", 0);
			Bundle extras = data.getExtras();
			if (extras != null) {
				for (String key : extras.keySet()) {
					values.put(key, String.valueOf(extras.get(key)));
				}
			}
			if (values.has("openid") && values.has("nickname")) {
				NICKNAMES.put(values.getString("openid"), values.getString("nickname"));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener.onComplete(values);
		return true;
	}
}
