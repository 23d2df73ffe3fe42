package com.daldaria.qipa;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldaria.qipa.activities.MainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under its host: `bash start.sh` runs only this (the tests leave it out). Prints
 * the category, the first article's title and its comment count as the main screen shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		final MainActivity activity = Host.startApp();
		Host.pageLoaded((WebView) activity.findViewById(R.id.webView));
		final TextView count = (TextView) activity.findViewById(R.id.comment_num_view);
		final View none = activity.findViewById(R.id.no_comment_layout);
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return none.getVisibility() == View.VISIBLE || count.getText().toString().startsWith("评论：");
			}
		});
		String category = ((TextView) activity.findViewById(R.id.head_category)).getText().toString();
		System.out.println("分类：" + category + "  文章：" + com.daldaria.qipa.app.Constants.nowArticle.getTitle()
				+ "  " + (none.getVisibility() == View.VISIBLE ? "评论：0" : count.getText()));
	}
}
