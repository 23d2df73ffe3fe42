package com.daldaria.qipa.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
	static final String N = Constants.name, LINK = Constants.domain + "42", LIKE = "我刚刚在#" + N + "#看到的，喜欢";
	static final String IMG = "http://www.funapp.example/images/article.png";
	Context ctx = RuntimeEnvironment.getApplication();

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
		SentLog.SENT.clear();
		share.run();
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !SentLog.SENT.isEmpty();
			}
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(1, SentLog.SENT.size());
		return SentLog.SENT.get(0);
	}

	@Test
	public void sinaRepostsAnArticleWithAWeiboIdElsePostsItsImage() throws Exception {
		assertEquals("UCASinaWeiboUtils.repostWeibo|好 //分享自【" + N + "】" + LINK + " |12345",
				sent(() -> ShareUtils.sinaShare(ctx, "好", false, false)));
		assertNull(ShadowToast.getLatestToast());
		assertEquals("UCASinaWeiboUtils.repostWeibo|" + LIKE + " //来自" + LINK + "|12345",
				sent(() -> ShareUtils.sinaShare(ctx, "好", true, true)));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		Constants.nowArticle.setWeibo_id("null");
		assertEquals("UCASinaWeiboUtils.shareWeibo|好 //【标题】" + LINK + " （分享自#" + N + "#）|"
				+ FileUtils.IMAGE_DIR + "temp.png", sent(() -> ShareUtils.sinaShare(ctx, "好", false, false)));
		assertEquals("UCASinaWeiboUtils.shareWeibo|" + LIKE + " //【标题】" + LINK + "|" + FileUtils.IMAGE_DIR
				+ "temp.png", sent(() -> ShareUtils.sinaShare(ctx, "好", true, false)));
	}

	@Test
	public void qqTexts() throws Exception {
		assertEquals("UCAQqUtils.addPicT|好 //【标题】" + LINK + " （分享自#" + N + "#）|" + IMG,
				sent(() -> ShareUtils.weiboShare(ctx, "好", false, false)));
		assertEquals("UCAQqUtils.addPicT|" + LIKE + " //【标题】" + LINK + "|" + IMG,
				sent(() -> ShareUtils.weiboShare(ctx, "好", true, false)));
		String zone = "UCAQqUtils.addShare|【" + N + "】|" + LINK + "|%s|标题|" + Constants.icon_url + "|" + N + "|"
				+ Constants.domain;
		assertEquals(String.format(zone, "好"), sent(() -> ShareUtils.qzoneShare(ctx, "好", false)));
		assertEquals(String.format(zone, LIKE), sent(() -> ShareUtils.qzoneShare(ctx, "好", true)));
		final Activity activity = Robolectric.buildActivity(Activity.class).get();
		assertEquals("UCAQqUtils.shareToQQ|" + N + "|标题|" + LINK + "|" + LINK + "|" + Constants.icon_url + "|" + LINK,
				sent(() -> ShareUtils.qqShare(activity)));
	}
}
