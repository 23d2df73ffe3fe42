package com.daldaria.qipa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.webkit.WebView;

import com.daldaria.qipa.activities.MainActivity;
import com.daldaria.qipa.app.Constants;
import com.renratro.uca.utils.SentLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The host's part under Robolectric: starts the app as Android would, runs its main looper until
 * something shows, and plays the WebView engine's "page loaded".
 */
public class Host {

	/** Runs the main looper and its clock until done answers true; fails after 20 s. */
	public static void runUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** Starts the launcher activity on a device with a MAC of its own, until the first article shows. */
	public static MainActivity startApp() throws Exception {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WIFI_SERVICE);
		String mac = UUID.randomUUID().toString().substring(0, 17);
		shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
		shadowOf(wifi.getConnectionInfo()).setMacAddress(mac);
		// a fresh process: the statics start as the app's classes declare them
		Constants.articleNum = 0;
		Constants.nowArticle = null;
		// each test sees only what its own run of the app sends
		SentLog.SENT.clear();
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.webView) != null;
			}
		});
		// the category name shows 500 ms after the online config
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return activity;
	}

	/** Builds, as Android would, the activity that from asked to start; it must be of class cls. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!intent.getComponent().getClassName().equals(cls.getName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The WebView engine's part: the page has loaded. */
	public static void pageLoaded(WebView webView) {
		ShadowWebView shadow = shadowOf(webView);
		shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
		shadow.getWebChromeClient().onProgressChanged(webView, 100);
	}

	/** The API server replacement's whole state. */
	public static JSONObject state() throws Exception {
		return new JSONObject(get("http://api.funapp.example/state.json"));
	}

	/** A GET on the API server replacement. */
	public static String get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
