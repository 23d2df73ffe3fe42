/*
 * Two independent static helpers: one reads the Wi-Fi MAC address, the other hashes a string to
 * lowercase hex MD5.
 */
package com.daldaria.qipa.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 
 * @ClassName: GetPhoneInfUtils
 * @Description: 手机信息：MAC地址及其MD5
 * 
 */
public class GetPhoneInfUtils {

	/**
	 * 取不到时返回null
	 */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		// A missing service or missing connection info gives null instead of an exception.
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	/**
	 * 小写十六进制的MD5，null按空串计算
	 */
	public static String MD5(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest((str == null ? "" : str).getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : bytes) {
				// b & 0xff turns the signed byte into 0..255 and %02x pads it to two digits, so -1
				// gives "ff" and 10 gives "0a"; the result is always 32 characters.
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
