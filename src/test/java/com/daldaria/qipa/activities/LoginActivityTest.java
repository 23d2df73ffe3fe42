/*
 * Robolectric tests that drive the app as a user would, from the main screen into sign-in,
 * commenting and the account screen. Each test starts through Host.startApp, which resets the
 * Constants statics and SentLog.SENT. Host.next moves between activities and fails if the wrong
 * activity was started, and Host.runUntil waits on asynchronous work. Results are checked in four
 * places: the views, local storage through UserDao and LoginUtils, the API server's state from
 * Host.state(), and SentLog.SENT for share and follow calls.
 */
package com.daldaria.qipa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldaria.qipa.Host;
import com.daldaria.qipa.R;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.asynctasks.GetUserInfRenrenTask;
import com.daldaria.qipa.dao.UserDao;
import com.daldaria.qipa.domain.Comment;
import com.daldaria.qipa.domain.User;
import com.daldaria.qipa.interfaces.IOnTaskListener;
import com.daldaria.qipa.utils.CheckButtonUtil;
import com.daldaria.qipa.utils.LoginUtils;
import com.renratro.uca.utils.SentLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, commenting and the account screen, as a user reaches them from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * When the user is not signed in, the comment bar leads to LoginActivity. Sina sign-in then
	 * opens CommentActivity while the profile update runs in the background.
	 */
	@Test
	public void sinaSignInStoresTheUserWithItsProfileThenPostsFollowsAndOpensTheComment() throws Exception {
		MainActivity activity = Host.startApp();
		activity.findViewById(R.id.comment_bottom).performClick();
		LoginActivity login = Host.next(activity, LoginActivity.class);
		login.findViewById(R.id.sina_login).performClick();
		Host.next(login, CommentActivity.class);
		// The toast marks the end of the profile update; the stored user is complete only after it
		// appears.
		Host.runUntil(() -> "更新信息成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("sina", LoginUtils.getLoginName(activity));
		User user = new UserDao(activity).getUser();
		assertEquals(1, user.getBind_sinat());
		assertEquals("王小明", user.getName());
		assertEquals("深圳", user.getLocation_city());
		JSONArray users = Host.state().getJSONArray("users");
		// Server user ids are 1-based positions in the users array, so id "3" is read at index 2.
		assertEquals("王小明", users.getJSONObject(Integer.parseInt(user.getId()) - 1).getString("name"));
		// The follow and share calls go out asynchronously, so the test waits for them. The image
		// path is FileUtils.IMAGE_DIR plus "temp.png".
		Host.runUntil(() -> SentLog.SENT.contains("UCASinaWeiboUtils.createFriend|1000000000|简直就是奇葩")
				&& SentLog.SENT.contains("UCASinaWeiboUtils.shareWeibo|" + Constants.sina_weibo_share_content
						+ "|/sdcard/baifumei/Image/temp.png"));
	}

	@Test
	public void aCommentIsStoredAndTheCommentsReload() throws Exception {
		MainActivity activity = Host.startApp();
		// Marking the user as signed in makes the comment bar open CommentActivity directly
		// instead of LoginActivity.
		LoginUtils.setloginName(activity, "sina");
		// the second article: no other test comments on it
		activity.findViewById(R.id.change_button).performClick();
		activity.findViewById(R.id.change_button).performClick();
		// Waits until the new web view and article 102302 are in place before commenting.
		Host.runUntil(() -> activity.findViewById(R.id.webView) != null && "102302".equals(Constants.nowArticle.getId()));
		activity.findViewById(R.id.comment_bottom).performClick();
		CommentActivity comment = Host.next(activity, CommentActivity.class);
		((EditText) comment.findViewById(R.id.content_editText)).setText("笑死我了");
		comment.findViewById(R.id.send_button).performClick();
		// The comment activity finishing signals that the post is done, so the toast is read right
		// after.
		Host.runUntil(() -> comment.isFinishing());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		TextView count = (TextView) activity.findViewById(R.id.comment_num_view);
		// The count and the list reload asynchronously after the post, so the test waits for
		// "评论：1" first.
		Host.runUntil(() -> "评论：1".equals(count.getText().toString()));
		ListView list = (ListView) activity.findViewById(R.id.comments_view);
		assertEquals("笑死我了", ((Comment) list.getAdapter().getItem(0)).getText());

		// a click on a comment opens a reply to it
		list.performItemClick(list, 0, 0);
		CommentActivity reply = Host.next(activity, CommentActivity.class);
		EditText text = (EditText) reply.findViewById(R.id.content_editText);
		assertEquals("回复@" + new UserDao(activity).getUser().getName() + ":", text.getText().toString());
	}

	@Test
	public void qqSignInFromTheAccountRowOpensTheAccountScreenWhichChangesSex() throws Exception {
		MainActivity activity = Host.startApp();
		activity.findViewById(R.id.account_setting).performClick();
		LoginActivity login = Host.next(activity, LoginActivity.class);
		login.findViewById(R.id.qq_login).performClick();
		// Signing in with QQ from the account row leads to the account screen rather than to the
		// comment screen.
		AccountSetingActivity account = Host.next(login, AccountSetingActivity.class);
		TextView name = (TextView) account.findViewById(R.id.name_view);
		TextView sex = (TextView) account.findViewById(R.id.sex_view);
		// HAND_ACCOUNT_SETTING_REFRESH after the profile update shows the QQ profile
		Host.runUntil(() -> "李小红".equals(name.getText().toString()));
		// Sex code 2 shows as "女", following the codes in User.
		assertEquals("女", sex.getText().toString());
		assertTrue(SentLog.SENT.contains("UCAQqUtils.addPicT|" + Constants.sina_weibo_share_content + "|"
				+ Constants.icon_url));

		account.findViewById(R.id.sex_layout).performClick();
		// Item 0 is "男". The new value reaches both the view and the server, where it is stored as
		// code 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Host.runUntil(() -> "男".equals(sex.getText().toString()));
		String id = new UserDao(activity).getUser().getId();
		JSONObject stored = Host.state().getJSONArray("users").getJSONObject(Integer.parseInt(id) - 1);
		assertEquals(1, stored.getInt("sex"));

		account.findViewById(R.id.birthday_layout).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 1 is February and the view shows
		// "1991-02-03".
		date.updateDate(1991, 1, 3);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.runUntil(() -> "1991-02-03".equals(((TextView) account.findViewById(R.id.birthday_view)).getText().toString()));

		account.findViewById(R.id.location_layout).performClick();
		// Item 4 of the province list is "河北". Its city list then opens as a second dialog titled
		// with the province, and the test waits for that dialog before choosing item 1, "唐山".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		Host.runUntil(() -> "河北".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Host.runUntil(() -> "河北 唐山".equals(((TextView) account.findViewById(R.id.location_view)).getText().toString()));
		assertEquals("唐山", new UserDao(activity).getUser().getLocation_city());

		account.findViewById(R.id.share_switchButton).performClick();
		// One click toggles the switch on, and the new state is readable at once through
		// CheckButtonUtil.
		assertTrue(CheckButtonUtil.getShareButtonState(activity));
	}

	/** The server has no Renren lookup: the stored user stays and the caller still hears back. */
	@Test
	public void aFailedRenrenLookupKeepsTheStoredUserAndReportsBack() throws Exception {
		MainActivity activity = Host.startApp();
		String id = new UserDao(activity).getUser().getId();
		// Index 0 records onPre and index 1 records onFinish; the array lets the anonymous
		// listener set them.
		boolean[] called = new boolean[2];
		new GetUserInfRenrenTask(activity, new IOnTaskListener() {
			public void onPre() {
				called[0] = true;
			}

			public void onFinish(Object obj) {
				called[1] = true;
			}
		}).execute("renren-1", "mac");
		Host.runUntil(() -> called[1]);
		assertTrue(called[0]);
		assertEquals(id, new UserDao(activity).getUser().getId());
	}
}
