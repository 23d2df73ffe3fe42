/*
 * Checks the compose screen for a shared article. Before each test a fixed article and a "qq"
 * login are placed in Constants and LoginUtils, and only then is the activity built, so it can
 * read them as it sets itself up. One test drives the remaining-characters counter through four
 * lengths. The other taps the two target icons through a table of expected states and then sends
 * to the only target left on.
 */
package com.daldaria.qipa.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaria.qipa.R;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.domain.Article;
import com.daldaria.qipa.utils.LoginUtils;
import com.renratro.uca.utils.SentLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareSNSActivityTest {
	/**
	 * Built anew before each test by open.
	 */
	ShareSNSActivity activity;

	@Before
	public void open() {
		Article a = new Article();
		a.setId("42");
		a.setTitle("标题");
		a.setWeibo_id("null");
		Constants.nowArticle = a;
		LoginUtils.setloginName(RuntimeEnvironment.getApplication(), "qq");
		// setup() takes the activity through its lifecycle until it is showing, so the views can
		// be clicked at once.
		activity = Robolectric.buildActivity(ShareSNSActivity.class).setup().get();
	}

	@Test
	public void counterEnablesSendOnlyForOneToMaxCharacters() {
		EditText text = (EditText) activity.findViewById(R.id.content_editText);
		TextView left = (TextView) activity.findViewById(R.id.left_num_view);
		// The counter shows max minus the text length; the send button and the "able" colour only
		// go with lengths from 1 to max.
		int max = Constants.COMMENT_TEXT_MAX_NUM, able = activity.getResources().getColor(R.color.comment_left_view_able),
				enable = activity.getResources().getColor(R.color.comment_left_view_enable);
		// A string of max NUL chars with each replaced yields exactly max characters.
		String full = new String(new char[max]).replace('\0', '字');
		assertFalse("empty at the start", activity.findViewById(R.id.send_button).isClickable());
		// Worked cases: "a" leaves max-1 and can be sent; max characters leave 0 and can be sent;
		// max+1 leave -1 and cannot; empty leaves max and cannot.
		String[] texts = { "a", full, full + "多", "" };
		String[] shown = { String.valueOf(max - 1), "0", "-1", String.valueOf(max) };
		boolean[] sendable = { true, true, false, false };
		for (int i = 0; i < texts.length; i++) {
			text.setText(texts[i]);
			assertEquals(shown[i], left.getText().toString());
			assertEquals("length " + texts[i].length(), sendable[i], activity.findViewById(R.id.send_button).isClickable());
			assertEquals("length " + texts[i].length(), sendable[i] ? able : enable, left.getCurrentTextColor());
		}
	}

	static int icon(ImageView v) {
		// Robolectric records the resource id each drawable was made from, which tells the on and
		// off icons apart.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void togglesNeverLeaveBothTargetsOff() {
		ImageView weibo = (ImageView) activity.findViewById(R.id.share_ic1),
				qzone = (ImageView) activity.findViewById(R.id.share_ic2);
		// Both start on; tapping one target off while the other is already off turns the other
		// back on, as taps 1 and 2 show.
		int[][] after = { // icons after each tap; the last one leaves qzone only
				{ R.drawable.share_icon_weibo_n, R.drawable.share_icon_qzone_y },
				{ R.drawable.share_icon_weibo_y, R.drawable.share_icon_qzone_n },
				{ R.drawable.share_icon_weibo_n, R.drawable.share_icon_qzone_y },
				{ R.drawable.share_icon_weibo_y, R.drawable.share_icon_qzone_y },
				{ R.drawable.share_icon_weibo_y, R.drawable.share_icon_qzone_n },
				{ R.drawable.share_icon_weibo_y, R.drawable.share_icon_qzone_y },
				{ R.drawable.share_icon_weibo_n, R.drawable.share_icon_qzone_y } };
		ImageView[] taps = { weibo, qzone, weibo, weibo, qzone, qzone, weibo };
		for (int i = 0; i < taps.length; i++) {
			taps[i].performClick();
			assertEquals("tap " + i, after[i][0], icon(weibo));
			assertEquals("tap " + i, after[i][1], icon(qzone));
		}
		((EditText) activity.findViewById(R.id.content_editText)).setText("好");
		// Cleared so that only the entries made by this send are counted.
		SentLog.SENT.clear();
		activity.findViewById(R.id.send_button).performClick();
		// Running the main looper's queued work lets the send finish before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Only Qzone is on after the last tap, so exactly one addShare call goes out and the
		// screen then closes.
		assertEquals(1, SentLog.SENT.size());
		assertTrue(SentLog.SENT.get(0), SentLog.SENT.get(0).startsWith("UCAQqUtils.addShare|"));
		assertTrue(activity.isFinishing());
	}
}
