/*
 * Tells whether the app of ZFB_PACKAGE is installed. Looking up its package succeeds only when it
 * is installed, and NameNotFoundException means it is not.
 */
package com.garmerio.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageManagerUtil {

	private static final String ZFB_PACKAGE = "com.eg.android.AlipayGphone";

	/** 是否安装了支付宝 */
	public static boolean installZFB(Context context) {
		try {
			context.getPackageManager().getPackageInfo(ZFB_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
