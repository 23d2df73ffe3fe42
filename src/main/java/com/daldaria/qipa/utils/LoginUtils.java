/*
 * Keeps the sign-in method and a first-login flag in the private "login" preferences file.
 */
package com.daldaria.qipa.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * @ClassName: LoginUtils
 * @Description: 登录方式的记录："0" 未登录，"sina" 新浪微博，"qq" QQ
 * 
 */
public class LoginUtils {

	public static String getLoginName(Context context) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		// When nothing has been saved yet, the value reads as "0", meaning not signed in.
		return sp.getString("login_name", "0");
	}

	public static void setloginName(Context context, String loginName) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		sp.edit().putString("login_name", loginName).commit();
	}

	/**
	 * 是否第一次登录：只有第一次调用返回true
	 */
	public static boolean firstLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		// The flag defaults to true and is set to false on that first read, so every later call
		// returns false.
		boolean first = sp.getBoolean("first_login", true);
		if (first) {
			sp.edit().putBoolean("first_login", false).commit();
		}
		return first;
	}
}
