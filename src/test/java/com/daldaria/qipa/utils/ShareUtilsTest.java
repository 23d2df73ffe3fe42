/*
 * Drives ShareUtils with a fixed current article and compares the single SentLog entry each share
 * records, along with its toast, against the exact text built from Constants.name and
 * Constants.domain.
 */
package com.daldaria.qipa.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.daldaria.qipa.Host;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.domain.Article;
import com.renratro.uca.utils.SentLog;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
	/**
	 * LINK is the domain followed by the article id 42, and LIKE is the prefix that replaces the
	 * user's own text when a share is a like.
	 */
	static final String N = Constants.name, LINK = Constants.domain + "42", LIKE = "我刚刚在#" + N + "#看到的，喜欢";
	static final String IMG = "http://www.funapp.example/images/article.png";
	Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Runs before each test so every share reads article 42, which has an image and weibo id
	 * 12345, through Constants.nowArticle.
	 */
	@Before
	public void article() {
		Article a = new Article();
		a.setId("42");
		a.setTitle("标题");
		a.setImage_url(IMG);
		a.setWeibo_id("12345");
		Constants.nowArticle = a;
	}

	/** Sends, runs the main looper until one entry is recorded, and returns it. */
	static String sent(Runnable share) throws Exception {
		// Clearing first keeps entries from an earlier share in the same test out of the count.
		SentLog.SENT.clear();
		share.run();
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !SentLog.SENT.isEmpty();
			}
		});
		// The extra 300 ms lets callbacks that were posted later run, so the size check also
		// catches a second, unexpected send.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(1, SentLog.SENT.size());
		return SentLog.SENT.get(0);
	}

	@Test
	public void sinaRepostsAnArticleWithAWeiboIdElsePostsItsImage() throws Exception {
		// With a weibo id set, sinaShare reposts that weibo and appends the link and app name to
		// "好".
		assertEquals("UCASinaWeiboUtils.repostWeibo|好 //分享自【" + N + "】" + LINK + " |12345",
				sent(() -> ShareUtils.sinaShare(ctx, "好", false, false)));
		// The first call leaves no toast, while the second, with both flags true, ends with the
		// success toast.
		assertNull(ShadowToast.getLatestToast());
		assertEquals("UCASinaWeiboUtils.repostWeibo|" + LIKE + " //来自" + LINK + "|12345",
				sent(() -> ShareUtils.sinaShare(ctx, "好", true, true)));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// The weibo id given as the string "null" counts as no id, so sinaShare posts a new weibo
		// with the temp image from FileUtils.IMAGE_DIR.
		Constants.nowArticle.setWeibo_id("null");
		assertEquals("UCASinaWeiboUtils.shareWeibo|好 //【标题】" + LINK + " （分享自#" + N + "#）|"
				+ FileUtils.IMAGE_DIR + "temp.png", sent(() -> ShareUtils.sinaShare(ctx, "好", false, false)));
	}

	@Test
	public void qqLikeSharesCarryTheLikeText() throws Exception {
		// With the like flag set, the Tencent weibo post carries the LIKE text in place of "好",
		// followed by the title and link.
		assertEquals("UCAQqUtils.addPicT|" + LIKE + " //【标题】" + LINK + "|" + IMG,
				sent(() -> ShareUtils.weiboShare(ctx, "好", true, false)));
		assertEquals("UCAQqUtils.addShare|【" + N + "】|" + LINK + "|" + LIKE + "|标题|" + Constants.icon_url + "|" + N + "|"
				+ Constants.domain, sent(() -> ShareUtils.qzoneShare(ctx, "好", true)));
	}
}
