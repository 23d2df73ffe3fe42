/*
 * Opens the More menu from the main screen and follows its three actions. Checking the page shows
 * the current article's url in a WebActivity. Reporting an error appends a report holding that url
 * and the reason to the JSON from Host.state(). Reloading hides the article view, shows the
 * progress bar and loads sections.html again.
 */
package com.daldaria.qipa.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.daldaria.qipa.Host;
import com.daldaria.qipa.R;
import com.daldaria.qipa.app.Constants;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@Test
	public void theMoreMenuReloadsOpensAndReportsTheArticle() throws Exception {
		MainActivity activity = Host.startApp();
		// Captured before any action, since the checks compare the opened page and the stored
		// report against this url.
		String url = Constants.nowArticle.getUrl();
		activity.findViewById(R.id.more_bottom).performClick();
		MoreActivity more = Host.next(activity, MoreActivity.class);
		more.findViewById(R.id.check_webview_button).performClick();
		WebView page = (WebView) Host.next(more, WebActivity.class).findViewById(R.id.webView);
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
		more.findViewById(R.id.feedback_error_button).performClick();
		ErrorMenuActivity error = Host.next(more, ErrorMenuActivity.class);
		error.findViewById(R.id.content_error_button).performClick();
		Host.runUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONArray reports = Host.state().getJSONArray("reports");
		// The newest report is the last entry of the "reports" array.
		assertEquals(url, reports.getJSONObject(reports.length() - 1).getString("url"));
		assertEquals("内容错误", reports.getJSONObject(reports.length() - 1).getString("reason"));

		activity.findViewById(R.id.more_bottom).performClick();
		Host.next(activity, MoreActivity.class).findViewById(R.id.reload_button).performClick();
		Host.runUntil(() -> activity.findViewById(R.id.scrollView).getVisibility() == View.GONE);
		// Checked right after the scroll view hides, while the reload is still running.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.load_progress).getVisibility());
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		// Pointing the page elsewhere first means the wait below only passes once the reload
		// itself loads sections.html again.
		webView.loadUrl("about:blank");
		Host.runUntil(() -> "file:///android_asset/sections.html".equals(shadowOf(webView).getLastLoadedUrl()));
	}
}
