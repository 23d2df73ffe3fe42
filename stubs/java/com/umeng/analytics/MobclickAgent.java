// Stand-in for the analytics / online parameters SDK: the online parameters come from
// umeng_online_config.json on the class path; session calls do nothing.
package com.umeng.analytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

public class MobclickAgent {
	private static volatile UmengOnlineConfigureListener listener;
	private static JSONObject params;

	private static synchronized JSONObject params() {
		if (params == null) {
			InputStream in = MobclickAgent.class.getResourceAsStream("/umeng_online_config.json");
			if (in == null) {
				throw new IllegalStateException("umeng_online_config.json is not on the class path");
			}
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				params = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new IllegalStateException("umeng_online_config.json cannot be read", e);
			} catch (JSONException e) {
				throw new IllegalStateException("umeng_online_config.json is not a JSON object", e);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return params;
	}

	/**
	 * Posts to the main looper a call of onDataReceived on the listener set at the time the post
	 * runs (the caller may set it after this call).
	 */
	public static void updateOnlineConfig(Context context) {
		params();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				UmengOnlineConfigureListener l = listener;
				if (l == null) {
					return;
				}
				JSONObject copy;
				try {
					copy = new JSONObject(params().toString());
				} catch (JSONException e) {
					copy = new JSONObject();
				}
				l.onDataReceived(copy);
			}
		});
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener l) {
		listener = l;
	}

	/** The parameter's value, "" when absent. */
	public static String getConfigParams(Context context, String key) {
		return params().optString(key, "");
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
