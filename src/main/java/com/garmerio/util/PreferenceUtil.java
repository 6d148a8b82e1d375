/*
 * Keeps app settings in one private SharedPreferences file. Plain strings are stored under the
 * caller's keys, and the logged-in user is stored as Gson JSON under the key user and read back
 * into a UserBean. Writes use commit, which saves before returning.
 */
package com.garmerio.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garmerio.bean.UserBean;
import com.google.gson.Gson;

public class PreferenceUtil {

	private static final String NAME = "garmerio";

	/**
	 * Callers of writeString must not use this key, or they overwrite the saved user.
	 */
	private static final String USER = "user";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 没有保存过的键返回"" */
	public static String readString(Context context, String key) {
		return get(context).getString(key, "");
	}

	public static void writeString(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	/** 上次登录的用户，没有则为null */
	public static UserBean readUser(Context context) {
		String json = get(context).getString(USER, null);
		return json == null ? null : new Gson().fromJson(json, UserBean.class);
	}

	public static void writeUser(Context context, UserBean user) {
		get(context).edit().putString(USER, new Gson().toJson(user)).commit();
	}
}
