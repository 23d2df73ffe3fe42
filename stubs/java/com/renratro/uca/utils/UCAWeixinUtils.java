// Stand-in for the UCA sign-in/share SDK, WeChat part: a message to WeChat (a chat or the
// timeline) is recorded in SentLog; there is no callback.
package com.renratro.uca.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class UCAWeixinUtils {
	/** The title is required; the thumbnail is not recorded. */
	public static void sendTextMsgToWx(Context context, String title, String description, String url,
			Bitmap thumb, boolean isTimeline) {
		if (UcaAccounts.isEmpty(title)) {
			System.out.println("[stand-in refused] UCAWeixinUtils.sendTextMsgToWx: empty title");
			return;
		}
		SentLog.record("UCAWeixinUtils.sendTextMsgToWx", title, description, url, isTimeline);
	}
}
