/*
 * Gives the screen height, converts dp to pixels and finds the status bar height, all from the
 * context's resources.
 */
package com.daldaria.qipa.utils;

import android.content.Context;

/**
 * 
 * @ClassName: ScreenSizeUtil
 * @Description: 屏幕尺寸
 * 
 */
public class ScreenSizeUtil {

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int Dp2Px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds the result: 3 dp at density 1.5 gives 4.5 + 0.5 =
		// 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
