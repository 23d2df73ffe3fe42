/*
 * Sends the current article or the app itself to social services and checks each outgoing call.
 * Each call shows up in SentLog.SENT as "Class.method" followed by its arguments, joined with "|".
 * The article link is the site address plus the article id. The login name set through LoginUtils
 * picks the target in the compose screen. It also decides whether recommending the app asks for a
 * sign-in first.
 */
package com.daldaria.qipa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.daldaria.qipa.Host;
import com.daldaria.qipa.R;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.utils.LoginUtils;
import com.daldaria.qipa.utils.ShareUtils;
import com.renratro.uca.utils.SentLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing an article, composing a share and recommending the app. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	@Test
	public void theSharePanelSendsTheArticleToWeixinQqSmsAndTheClipboard() throws Exception {
		MainActivity activity = Host.startApp();
		// Built from the current article's id; every target below must receive exactly this link.
		String link = "http://www.funapp.example/" + Constants.nowArticle.getId();
		activity.findViewById(R.id.share_bottom).performClick();
		ShareActivity share = Host.next(activity, ShareActivity.class);
		share.findViewById(R.id.share_weixin).performClick();
		// Sharing the article to Weixin passes false as its last argument, while recommending the
		// app to a Weixin friend below passes true.
		assertTrue(SentLog.SENT.contains("UCAWeixinUtils.sendTextMsgToWx|【简直就是奇葩】|"
				+ Constants.nowArticle.getTitle() + "|" + link + "|false"));
		share.findViewById(R.id.share_qq_friend).performClick();
		assertTrue(SentLog.SENT.contains("UCAQqUtils.shareToQQ|简直就是奇葩|" + Constants.nowArticle.getTitle()
				+ "|" + link + "|" + link + "|" + Constants.icon_url + "|" + link));
		share.findViewById(R.id.share_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copy button puts only the link on the clipboard.
		assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		share.findViewById(R.id.share_sms).performClick();
		// SMS is handed to another app through an "sms:" intent with the text in the "sms_body"
		// extra.
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals("sms:", sms.getDataString());
		assertEquals("和你分享【简直就是奇葩】" + link, sms.getStringExtra("sms_body"));
	}

	@Test
	public void aComposedShareGoesToQzoneAndWeiboAndHidesTheAd() throws Exception {
		MainActivity activity = Host.startApp();
		// A "qq" login makes the compose screen send to Qzone, which is why both calls below go
		// through UCAQqUtils.
		LoginUtils.setloginName(activity, "qq");
		activity.findViewById(R.id.share_bottom).performClick();
		ShareActivity share = Host.next(activity, ShareActivity.class);
		share.findViewById(R.id.share_weibo).performClick();
		ShareSNSActivity compose = Host.next(share, ShareSNSActivity.class);
		((EditText) compose.findViewById(R.id.content_editText)).setText("太逗了");
		compose.findViewById(R.id.send_button).performClick();
		String link = "http://www.funapp.example/" + Constants.nowArticle.getId();
		assertTrue(SentLog.SENT.contains("UCAQqUtils.addShare|【简直就是奇葩】|" + link + "|太逗了|"
				+ Constants.nowArticle.getTitle() + "|" + Constants.icon_url + "|简直就是奇葩|http://www.funapp.example/"));
		assertTrue(SentLog.SENT.contains("UCAQqUtils.addPicT|太逗了 //【" + Constants.nowArticle.getTitle() + "】"
				+ link + " （分享自#简直就是奇葩#）|" + Constants.nowArticle.getImage_url()));
		// The send records the share time; it must fall within the last minute, and
		// MainActivityTest relies on it to hide the ad.
		assertTrue(System.currentTimeMillis() - ShareUtils.getShareTime(activity) < 60000);
	}

	@Test
	public void recommendingTheAppSharesTheAppTextAndAsksForASignInFirst() throws Exception {
		MainActivity activity = Host.startApp();
		activity.findViewById(R.id.setting).performClick();
		SetActivity set = Host.next(activity, SetActivity.class);
		set.findViewById(R.id.share_friend_layout).performClick();
		ShareFriendActivity friend = Host.next(set, ShareFriendActivity.class);
		friend.findViewById(R.id.share_weixin_friend).performClick();
		assertTrue(SentLog.SENT.contains("UCAWeixinUtils.sendTextMsgToWx|" + Constants.sina_weibo_share_content + "|"
				+ Constants.sina_weibo_share_content + "|http://www.funapp.example/|true"));
		friend.findViewById(R.id.share_weibo).performClick();
		// Without a login, sharing to Weibo opens the login screen tagged "shareFriend" instead of
		// posting.
		Intent login = shadowOf(friend).getNextStartedActivity();
		assertEquals("shareFriend", login.getStringExtra("tag"));

		// With the "sina" login set, the same tap posts the app text and an image path, which
		// arrives asynchronously.
		LoginUtils.setloginName(activity, "sina");
		friend.findViewById(R.id.share_weibo).performClick();
		Host.runUntil(() -> SentLog.SENT.contains("UCASinaWeiboUtils.shareWeibo|" + Constants.sina_weibo_share_content
				+ "|/sdcard/baifumei/Image/temp.png"));
	}
}
