// Stand-in for the UCA sign-in/share SDK, Sina Weibo part: sign-in succeeds at once with the
// "sina" account of uca_accounts.json; posts, reposts and follows are recorded in SentLog and
// answered on the main looper.
package com.renratro.uca.utils;

import java.io.File;

import org.json.JSONObject;

import android.content.Context;
import android.content.SharedPreferences;

import com.renratro.uca.entity.SinaWeiboReturnData;
import com.renratro.uca.entity.UserInfoData;
import com.renratro.uca.interfaces.GetUserInfoCallBack;
import com.renratro.uca.interfaces.SinaLoginCallBack;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class UCASinaWeiboUtils {
	private static final String PREFS = "uca_sina_login";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Stores the account's login data and calls onSuccess before returning. */
	public static void login(Context context, SinaLoginCallBack callBack) {
		JSONObject account = UcaAccounts.account("sina");
		prefs(context).edit()
				.putString("uid", account.optString("uid"))
				.putString("access_token", account.optString("access_token"))
				.commit();
		if (callBack != null) {
			callBack.onSuccess();
		}
	}

	/** The stored login data, or null when not signed in with Sina. */
	public static SinaWeiboReturnData getLoginData(Context context) {
		SharedPreferences sp = prefs(context);
		if (!sp.contains("uid")) {
			return null;
		}
		return new SinaWeiboReturnData(sp.getString("uid", null), sp.getString("access_token", null));
	}

	public static void SinaRemoveLoginData(Context context) {
		prefs(context).edit().clear().commit();
	}

	public static void getUserInfo(Context context, final GetUserInfoCallBack callBack) {
		final boolean loggedIn = getLoginData(context) != null;
		final UserInfoData data = loggedIn ? UcaAccounts.profile("sina") : null;
		UcaAccounts.post(new Runnable() {
			public void run() {
				if (loggedIn) {
					callBack.onSuccess(data);
				} else {
					callBack.onFaild("not signed in with Sina Weibo");
				}
			}
		});
	}

	/** A new post with an image read from a file path. */
	public static void shareWeibo(Context context, String text, String imagePath, final RequestListener listener) {
		if (UcaAccounts.isEmpty(text)) {
			error(listener, "empty text");
			return;
		}
		if (imagePath == null || !new File(imagePath).isFile()) {
			error(listener, "image file not found: " + imagePath);
			return;
		}
		SentLog.record("UCASinaWeiboUtils.shareWeibo", text, imagePath);
		complete(listener);
	}

	public static void repostWeibo(Context context, String text, String weiboId, final RequestListener listener) {
		if (UcaAccounts.isEmpty(text) || UcaAccounts.isEmpty(weiboId)) {
			error(listener, "empty text or weibo id");
			return;
		}
		SentLog.record("UCASinaWeiboUtils.repostWeibo", text, weiboId);
		complete(listener);
	}

	/** Follows the account of the given uid. */
	public static void createFriend(Context context, long uid, String screenName, final RequestListener listener) {
		SentLog.record("UCASinaWeiboUtils.createFriend", uid, screenName);
		complete(listener);
	}

	private static void complete(final RequestListener listener) {
		if (listener == null) {
			return;
		}
		UcaAccounts.post(new Runnable() {
			public void run() {
				listener.onComplete("{\"result\":\"ok\"}");
			}
		});
	}

	private static void error(final RequestListener listener, final String message) {
		System.out.println("[stand-in refused] UCASinaWeiboUtils: " + message);
		if (listener == null) {
			return;
		}
		UcaAccounts.post(new Runnable() {
			public void run() {
				listener.onError(new WeiboException(message));
			}
		});
	}
}
