/*
 * Walks the settings screen. Night mode switches on an overlay that a help page opened afterwards
 * also shows. Help, feedback and about open from their rows, and the feedback url carries the user
 * id and the version. A stored online-config record decides whether the recommended-apps row is
 * shown. Settings are reopened for the last check because the record is read when the screen is
 * built.
 */
package com.daldaria.qipa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldaria.qipa.Host;
import com.daldaria.qipa.R;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.dao.UserDao;
import com.daldaria.qipa.dao.YoumengDao;
import com.daldaria.qipa.domain.YouMeng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

	@Test
	public void settingsSwitchNightModeAndOpenHelpFeedbackAndAbout() throws Exception {
		MainActivity activity = Host.startApp();
		activity.findViewById(R.id.setting).performClick();
		SetActivity set = Host.next(activity, SetActivity.class);
		set.findViewById(R.id.mode_switchButton).performClick();
		// Night mode shows the night_view overlay, and the help WebActivity opened next shows it
		// too, so the setting outlasts this screen.
		assertEquals(View.VISIBLE, set.findViewById(R.id.night_view).getVisibility());
		set.findViewById(R.id.help_layout).performClick();
		WebActivity help = Host.next(set, WebActivity.class);
		assertEquals("使用帮助", ((TextView) help.findViewById(R.id.title_view)).getText().toString());
		assertEquals(View.VISIBLE, help.findViewById(R.id.night_view).getVisibility());

		set.findViewById(R.id.feed_layout).performClick();
		// Feedback is checked through the started intent's "url" extra rather than through a
		// created activity.
		Intent feedback = shadowOf(set).getNextStartedActivity();
		String url = feedback.getStringExtra("url");
		// The extra parameters are appended to feedback_url with "&", and each check prints the
		// whole url when it fails.
		assertTrue(url, url.startsWith(Constants.feedback_url + "&"));
		assertTrue(url, url.contains("&user_id=" + new UserDao(activity).getUser().getId()));
		assertTrue(url, url.contains("&version=2.1.0"));

		set.findViewById(R.id.about_layout).performClick();
		AboutActivity about = Host.next(set, AboutActivity.class);
		assertEquals("版本 2.1.0", ((TextView) about.findViewById(R.id.version_view)).getText().toString());

		// the recommended-apps row hides when the online config says "0"
		YouMeng youMeng = new YouMeng();
		youMeng.setDisplay_recom_apps("0");
		// Stored before settings are opened again, so the newly built screen reads the "0" and
		// hides the row.
		new YoumengDao(activity).addYoumeng(youMeng);
		activity.findViewById(R.id.setting).performClick();
		assertEquals(View.GONE, Host.next(activity, SetActivity.class).findViewById(R.id.relevant_layout).getVisibility());
	}
}
