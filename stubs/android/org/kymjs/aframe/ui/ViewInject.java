/*
 * Stand-in for the org.kymjs.aframe UI framework: short toasts. toast(String) uses the
 * application context that the framework's activities register when they are created.
 */
package org.kymjs.aframe.ui;

import android.content.Context;
import android.widget.Toast;

public class ViewInject {

	static Context appContext;

	public static void register(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void toast(String msg) {
		toast(appContext, msg);
	}

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
