/*
 * Posts twelve comments on the current article and checks how the content pane pages them. The
 * page reads the article through a JavaScript interface named "content". Comments load once Host
 * reports the page as loaded. The first ten are shown with a load-more view, and scrolling to the
 * bottom fetches the remaining two and hides it.
 */
package com.daldaria.qipa.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldaria.qipa.Host;
import com.daldaria.qipa.R;
import com.daldaria.qipa.activities.MainActivity;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.dao.UserDao;
import com.daldaria.qipa.domain.Comment;
import com.daldaria.qipa.http.HttpConnect;
import com.daldaria.qipa.widget.MyScrollView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentFragmentTest {

	@Test
	public void commentsShowTenThenTheRestAtTheBottom() throws Exception {
		MainActivity activity = Host.startApp();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", new UserDao(activity).getUser().getId());
		params.put("url", Constants.nowArticle.getUrl());
		// One map serves all twelve posts; only "text" changes, so every comment goes to the same
		// user and article url.
		for (int i = 1; i <= 12; i++) {
			params.put("text", "第" + i + "条");
			new HttpConnect().connect(activity, Constants.CREAT_COMMENT_URL, params, HttpConnect.HttpMethod.POST);
		}
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		// sections.html reads the article through the "content" interface
		assertEquals(Constants.nowArticle.getContent(),
				((ContentFragment.MyJavascriptString) shadowOf(webView).getJavascriptInterface("content")).getStr());
		// Comments are only requested after the page counts as loaded, so the count is waited for
		// afterwards.
		Host.pageLoaded(webView);
		TextView count = (TextView) activity.findViewById(R.id.comment_num_view);
		Host.runUntil(() -> "评论：12".equals(count.getText().toString()));
		ListView list = (ListView) activity.findViewById(R.id.comments_view);
		// The first page holds ten comments in posting order, and the load-more view shows that
		// more remain.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("第1条", ((Comment) list.getAdapter().getItem(0)).getText());
		View loadMore = activity.findViewById(R.id.load_more_view);
		assertEquals(View.VISIBLE, loadMore.getVisibility());

		MyScrollView scrollView = (MyScrollView) activity.findViewById(R.id.scrollView);
		// Scrolling far past the end reaches the bottom whatever the content height, which loads
		// the other two comments.
		scrollView.scrollTo(0, 100000);
		Host.runUntil(() -> loadMore.getVisibility() == View.GONE);
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("第12条", ((Comment) list.getAdapter().getItem(11)).getText());
	}
}
