/*
 * Configures the global ImageLoader at start-up with a placeholder for loading and failure plus
 * memory and disk caching, and keeps the logged-in user in a static field read and written through
 * static methods.
 */
package com.garmerio.application;

import android.app.Application;
import android.content.Context;

import com.garmerio.R;
import com.garmerio.bean.UserBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

	// 当前登录的用户，未登录为null
	private static UserBean userbean;

	private static DisplayImageOptions options;

	@Override
	public void onCreate() {
		super.onCreate();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());
	}

	public static DisplayImageOptions getOptions() {
		return options;
	}

	/**
	 * The user lives only in memory, so after the process restarts this is null until setUserbean
	 * runs again.
	 */
	public static UserBean getUserbean(Context context) {
		return userbean;
	}

	public static void setUserbean(UserBean bean) {
		userbean = bean;
	}

	public static boolean isUserLogin(Context context) {
		return userbean != null;
	}
}
