/*
 * Drives the main screen through Host from a fresh start and checks what it shows and records.
 * Each test starts the app with Host.startApp and then acts on views, on the shared
 * Constants.nowArticle and articleNum fields, and on the activity's articles list. Asynchronous
 * results such as images, next batches and stored reads, likes and shares are waited for with
 * Host.runUntil. The JSON from Host.state() is then read under its "reads" and "likes" keys per
 * user id. Share calls are checked as pipe-joined entries in SentLog.SENT.
 */
package com.daldaria.qipa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldaria.qipa.Host;
import com.daldaria.qipa.R;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.dao.CategoryDao;
import com.daldaria.qipa.dao.UserDao;
import com.daldaria.qipa.domain.Category;
import com.daldaria.qipa.utils.CheckButtonUtil;
import com.daldaria.qipa.utils.LoginUtils;
import com.renratro.uca.utils.SentLog;

import java.security.Permission;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startRegistersTheDeviceAndShowsTheFirstArticleOfTheFirstCategory() throws Exception {
		// Starting the app registers a user, so the stored user id must be non-empty before any
		// per-user state can be looked up.
		MainActivity activity = Host.startApp();
		String userId = new UserDao(activity).getUser().getId();
		assertFalse(userId.isEmpty());
		assertEquals("奇葩人物", ((TextView) activity.findViewById(R.id.head_category)).getText().toString());
		// The first batch holds ten articles, and all ten are counted as read under this user once
		// the wait below ends.
		assertEquals(10, activity.articles.size());
		// a new user: the category's first unread article, an "html" one read through sections.html
		assertEquals("102301", Constants.nowArticle.getId());
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		assertEquals("file:///android_asset/sections.html", shadowOf(webView).getLastLoadedUrl());
		// the avatar from the server (48 px, the stub image is 64), clipped to a circle
		ImageView avatar = (ImageView) activity.findViewById(R.id.top_avatar);
		Host.runUntil(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 48);
		Host.runUntil(() -> Host.state().getJSONObject("reads").optJSONObject(userId) != null
				&& Host.state().getJSONObject("reads").getJSONObject(userId).length() == 10);
	}

	@Test
	public void nextArticleStepsOnAndAppendsTheNextBatchAtTheLast() throws Exception {
		MainActivity activity = Host.startApp();
		View change = activity.findViewById(R.id.change_button);
		// The first tap hides the prompt and leaves articleNum at 0, so it stays on article 0;
		// each later tap moves one step, making tap i+1 show articles.get(i).
		change.performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.prompt).getVisibility());
		assertEquals(0, Constants.articleNum);
		for (int i = 1; i <= 9; i++) {
			change.performClick();
			// assertSame checks that the very object in the list becomes the current article, not
			// an equal copy.
			assertSame(activity.articles.get(i), Constants.nowArticle);
			if (i == 2) {
				// a "url" article loads its own page
				assertEquals("url", Constants.nowArticle.getType());
				Host.runUntil(() -> Constants.nowArticle.getUrl().equals(
						shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl()));
			}
		}
		// Reaching index 9, the last of the ten, triggers loading the next batch, which is
		// appended, giving 20.
		Host.runUntil(() -> activity.articles.size() == 20);
		// unread articles come first, then the longest-ago read
		assertEquals("102311", activity.articles.get(10).getId());
		// 102301 was read first, so it comes back at index 13, behind the new unread articles that
		// start with 102311 at index 10.
		assertEquals("102301", activity.articles.get(13).getId());
	}

	@Test
	public void aCategoryPickLoadsItAndEmptyOnesShowNoMoreOrNeverLike() throws Exception {
		MainActivity activity = Host.startApp();
		// a category the server has no articles for
		Category empty = new Category();
		empty.setId("1099");
		empty.setName("空分类");
		// Stored before the drawer opens, so the list now holds five rows: the added empty
		// category sits at index 3 and the liked list moves to index 4.
		new CategoryDao(activity).addAll(Arrays.asList(empty));
		activity.findViewById(R.id.navigation_view).performClick();
		ListView list = (ListView) activity.findViewById(R.id.categoty_list);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("我喜欢的", ((Category) list.getAdapter().getItem(4)).getName());
		shadowOf(list).performItemClick(3);
		Host.runUntil(() -> activity.findViewById(R.id.no_more_view).getVisibility() == View.VISIBLE);
		shadowOf(list).performItemClick(1);
		// Articles of the category at index 1 have ids starting with "1024", so this waits until
		// that category's article is current.
		Host.runUntil(() -> Constants.nowArticle.getId().startsWith("1024"));
		assertEquals("雷人囧事", ((TextView) activity.findViewById(R.id.head_category)).getText().toString());
		shadowOf(list).performItemClick(4);
		// With nothing liked, the liked list shows its empty view and the like button stops taking
		// clicks.
		Host.runUntil(() -> activity.findViewById(R.id.never_like_view).getVisibility() == View.VISIBLE);
		assertFalse(activity.findViewById(R.id.love_layout).isClickable());
	}

	@Test
	public void aLikeIsStoredSharedAndListedAndAnUnlikeRemovesIt() throws Exception {
		MainActivity activity = Host.startApp();
		String userId = new UserDao(activity).getUser().getId();
		// Sharing switched on and a "sina" login make a like also post to Weibo, which the SentLog
		// check below expects.
		CheckButtonUtil.setShareButtonState(activity, true);
		LoginUtils.setloginName(activity, "sina");
		activity.findViewById(R.id.love_layout).performClick();
		Host.runUntil(() -> Constants.nowArticle.getLiked() == 1);
		// The like is stored on the server side under this user, keyed by the article id.
		assertTrue(Host.state().getJSONObject("likes").getJSONObject(userId).has("102301"));
		Host.runUntil(() -> SentLog.SENT.contains("UCASinaWeiboUtils.shareWeibo|我刚刚在#简直就是奇葩#看到的，喜欢 //【"
				+ Constants.nowArticle.getTitle() + "】http://www.funapp.example/102301|/sdcard/baifumei/Image/temp.png"));

		activity.findViewById(R.id.navigation_view).performClick();
		// Without the extra category of the previous test, the drawer has four rows and index 3 is
		// the liked list.
		shadowOf((ListView) activity.findViewById(R.id.categoty_list)).performItemClick(3);
		// Only the single liked article is listed, so it becomes current.
		Host.runUntil(() -> activity.articles.size() == 1 && "102301".equals(Constants.nowArticle.getId()));
		activity.findViewById(R.id.love_layout).performClick();
		Host.runUntil(() -> Constants.nowArticle.getLiked() == 0);
		assertFalse(Host.state().getJSONObject("likes").getJSONObject(userId).has("102301"));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity activity = Host.startApp();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back press only shows a toast and keeps the activity open.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// A security manager that turns System.exit into an exception lets the second press be
		// observed without ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			// Left empty so that every other permission check passes, including the reset to null
			// in the finally block.
			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored whatever happens, so later tests run without the exit hook.
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theAdHidesForADayAfterAShare() throws Exception {
		MainActivity activity = Host.startApp();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
		activity.findViewById(R.id.share_bottom).performClick();
		// Sharing to a Weixin friend records the share time, which the main screen uses to hide
		// the ad.
		Host.next(activity, ShareActivity.class).findViewById(R.id.share_weixin_friend).performClick();
		View change = activity.findViewById(R.id.change_button);
		change.performClick();
		change.performClick();
		Host.runUntil(() -> activity.findViewById(R.id.ad_view).getVisibility() == View.GONE);
		// Two taps reach index 1: the first only clears the prompt, as in the test above.
		assertEquals("102302", Constants.nowArticle.getId());
	}
}
