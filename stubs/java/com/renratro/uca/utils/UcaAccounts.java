// Stand-in for the UCA sign-in/share SDK: the accounts sign-in answers with, read from
// uca_accounts.json on the class path, and the main-thread posting the stand-ins share.
package com.renratro.uca.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Handler;
import android.os.Looper;

import com.renratro.uca.entity.UserInfoData;

final class UcaAccounts {
	private UcaAccounts() {
	}

	/** The account of a provider ("sina" or "qq"). */
	static JSONObject account(String provider) {
		InputStream in = UcaAccounts.class.getResourceAsStream("/uca_accounts.json");
		if (in == null) {
			throw new IllegalStateException("uca_accounts.json is not on the class path");
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONObject(provider);
		} catch (IOException e) {
			throw new IllegalStateException("uca_accounts.json cannot be read", e);
		} catch (JSONException e) {
			throw new IllegalStateException("uca_accounts.json has no valid \"" + provider + "\" account", e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	static UserInfoData profile(String provider) {
		JSONObject p = account(provider).optJSONObject("profile");
		if (p == null) {
			p = new JSONObject();
		}
		return new UserInfoData(p.optString("name"), p.optString("icon_url"), p.optString("sex"),
				p.optString("birthday"), p.optString("province"), p.optString("city"));
	}

	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
