// Stand-in for the UCA sign-in/share SDK, QQ part: sign-in succeeds at once with the "qq"
// account of uca_accounts.json; QQ zone shares, Tencent weibo posts and QQ friend shares are
// recorded in SentLog and answered on the main looper.
package com.renratro.uca.utils;

import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.renratro.uca.entity.QqReturnData;
import com.renratro.uca.entity.UserInfoData;
import com.renratro.uca.interfaces.GetUserInfoCallBack;
import com.renratro.uca.interfaces.QqLoginCallBack;
import com.renratro.uca.interfaces.UniversalCallBack;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UCAQqUtils {
	private static final String PREFS = "uca_qq_login";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Stores the account's login data and calls onSuccess before returning. */
	public static void login(Context context, QqLoginCallBack callBack) {
		JSONObject account = UcaAccounts.account("qq");
		prefs(context).edit()
				.putString("openid", account.optString("openid"))
				.putString("access_token", account.optString("access_token"))
				.commit();
		if (callBack != null) {
			callBack.onSuccess();
		}
	}

	/** The stored login data, or null when not signed in with QQ. */
	public static QqReturnData getLoginData(Context context) {
		SharedPreferences sp = prefs(context);
		if (!sp.contains("openid")) {
			return null;
		}
		return new QqReturnData(sp.getString("openid", null), sp.getString("access_token", null));
	}

	public static boolean hasAlreadyLogin(Context context) {
		return getLoginData(context) != null;
	}

	public static void getUserInfo(Context context, final GetUserInfoCallBack callBack) {
		final boolean loggedIn = hasAlreadyLogin(context);
		final UserInfoData data = loggedIn ? UcaAccounts.profile("qq") : null;
		UcaAccounts.post(new Runnable() {
			public void run() {
				if (loggedIn) {
					callBack.onSuccess(data);
				} else {
					callBack.onFaild("not signed in with QQ");
				}
			}
		});
	}

	/** A QQ zone share; the title is required. */
	public static void addShare(Context context, String title, String url, String comment, String summary,
			String images, String site, String fromUrl, final UniversalCallBack callBack) {
		boolean ok = !UcaAccounts.isEmpty(title);
		if (ok) {
			SentLog.record("UCAQqUtils.addShare", title, url, comment, summary, images, site, fromUrl);
		} else {
			System.out.println("[stand-in refused] UCAQqUtils.addShare: empty title");
		}
		answer(callBack, ok);
	}

	/** A Tencent weibo post with an image url; the content is required. */
	public static void addPicT(Context context, String content, String imageUrl, final UniversalCallBack callBack) {
		boolean ok = !UcaAccounts.isEmpty(content);
		if (ok) {
			SentLog.record("UCAQqUtils.addPicT", content, imageUrl);
		} else {
			System.out.println("[stand-in refused] UCAQqUtils.addPicT: empty content");
		}
		answer(callBack, ok);
	}

	/** A share to a QQ friend; the title is required. */
	public static void shareToQQ(Activity activity, String title, String summary, String targetUrl, String url,
			String imageUrl, String site, final IUiListener listener) {
		final boolean ok = !UcaAccounts.isEmpty(title);
		if (ok) {
			SentLog.record("UCAQqUtils.shareToQQ", title, summary, targetUrl, url, imageUrl, site);
		} else {
			System.out.println("[stand-in refused] UCAQqUtils.shareToQQ: empty title");
		}
		if (listener == null) {
			return;
		}
		UcaAccounts.post(new Runnable() {
			public void run() {
				if (ok) {
					listener.onComplete(new JSONObject());
				} else {
					listener.onError(new UiError(-1, "empty title"));
				}
			}
		});
	}

	private static void answer(final UniversalCallBack callBack, final boolean ok) {
		if (callBack == null) {
			return;
		}
		UcaAccounts.post(new Runnable() {
			public void run() {
				if (ok) {
					callBack.onSuccess();
				} else {
					callBack.onFaild();
				}
			}
		});
	}
}
