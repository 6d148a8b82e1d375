/*
 * Wraps a context and passes it to UmengUpdateAgent.update; getInstance builds a new wrapper on
 * every call and caches nothing.
 */
package com.garmerio.util;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;

public class UmengUpdateUtil {

	private final Context context;

	private UmengUpdateUtil(Context context) {
		this.context = context;
	}

	public static UmengUpdateUtil getInstance(Context context) {
		return new UmengUpdateUtil(context);
	}

	/** 启动时检查更新，有新版本时由友盟弹出更新对话框 */
	public void prepare4UmengUpdate() {
		UmengUpdateAgent.update(context);
	}
}
