/*
 * Stores two on/off flags in one private SharedPreferences file named "checkButton", under the
 * keys "state" and "share". Each setter writes its own key and each getter reads it back,
 * returning false until a value has been saved.
 */
package com.daldaria.qipa.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * @ClassName: CheckButtonUtil
 * @Description: 1.状态按钮的状态记忆
 * 2.分享按钮的状态记忆
 * 
 */
public class CheckButtonUtil { 
	/**
	 * 1.状态按钮的状态记录
	 * @param context
	 * @param flag
	 */
	public static void setStateButtonState(Context context,boolean flag) {
		// All four methods open the same preferences file, so the two keys live side by side and
		// neither setter overwrites the other.
		SharedPreferences sp = context.getSharedPreferences("checkButton",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("state", flag);
		// commit writes synchronously, so a get call right after a set sees the new value.
		editor.commit();
	}
	/**
	 * 获取状态按钮的状态
	 * @param context
	 * @return
	 */
	public static boolean getStateButtonState(Context context) {
		SharedPreferences sp = context.getSharedPreferences("checkButton",
				Context.MODE_PRIVATE);
		return sp.getBoolean("state", false);
	}
	/**
	 * 2.分享按钮的状态记录
	 * @param context
	 * @param flag
	 */
	public static void setShareButtonState(Context context,boolean flag) {
		SharedPreferences sp = context.getSharedPreferences("checkButton",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("share", flag);
		editor.commit();
	}
	/**
	 * 获取分享按钮的状态
	 * @param context
	 * @return
	 */
	public static boolean getShareButtonState(Context context) {
		SharedPreferences sp = context.getSharedPreferences("checkButton",
				Context.MODE_PRIVATE);
		return sp.getBoolean("share", false);
	}
}
