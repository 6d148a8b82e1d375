/*
 * Stand-in for the Umeng update SDK (not served by any registry). The update service is not
 * rebuilt: every check reports that there is no update (status 1) to the listener, on the main thread.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	public static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener listener;

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** Background check at start-up: with no update there is nothing to show. */
	public static void update(Context context) {
		forceUpdate(context);
	}

	public static void forceUpdate(Context context) {
		final UmengUpdateListener current = listener;
		if (current == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				current.onUpdateReturned(STATUS_NO_UPDATE, null);
			}
		});
	}

	/** Never reached: the stand-in reports no update. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
