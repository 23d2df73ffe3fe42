/*
 * Settings screen with a night-mode switch, saved through CheckButtonUtil and mirrored by the
 * overlay. Rows open help, feedback, about, share-with-friends and the recommended-apps view. The
 * local user is read once in onCreate for the feedback URL. A flag from YoumengDao can hide the
 * recommended-apps row. modeButtonState is the in-memory copy of the night-mode flag that the
 * switch listener flips and writes back.
 */
package com.daldaria.qipa.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daldaria.qipa.R;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.dao.UserDao;
import com.daldaria.qipa.dao.YoumengDao;
import com.daldaria.qipa.domain.User;
import com.daldaria.qipa.http.HttpConnect;
import com.daldaria.qipa.utils.CheckButtonUtil;
import com.daldaria.qipa.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExchangeViewManager;

import java.util.HashMap;
import java.util.Map;

public class SetActivity extends BaseActivity implements View.OnClickListener{
	Button finishButton;
	SwitchButton modeButton;
	LinearLayout activityLayout;
	RelativeLayout helpLayout,feedLayout,relevantLayout,modeLayout,aboutLayout,shareLayout;
	User user;
	LinearLayout nightView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		UserDao userDao = new UserDao(this);
		user = userDao.getUser();
		finishButton = (Button)findViewById(R.id.finish_button);
		modeButton = (SwitchButton)findViewById(R.id.mode_switchButton);
		helpLayout = (RelativeLayout)findViewById(R.id.help_layout);
		feedLayout = (RelativeLayout)findViewById(R.id.feed_layout);
		relevantLayout = (RelativeLayout)findViewById(R.id.relevant_layout);
		activityLayout = (LinearLayout)findViewById(R.id.set_activity_layout);
		modeLayout = (RelativeLayout)findViewById(R.id.mode_layout);
		nightView = (LinearLayout)findViewById(R.id.night_view);
		shareLayout = (RelativeLayout)findViewById(R.id.share_friend_layout);
		// The switch is set from the stored flag before its listener is attached, so this first
		// setChecked does not write anything back.
		modeButtonState = CheckButtonUtil.getStateButtonState(this);
		modeButton.setChecked(modeButtonState);
		//数据库读取的屏蔽设置
		YoumengDao youmengDao = new YoumengDao(this);
		// The value "0" from getDisplay_recom_apps hides the recommended-apps row; any other value
		// leaves it visible.
		if("0".equals(youmengDao.getYoumeng().getDisplay_recom_apps())){
			relevantLayout.setVisibility(View.GONE);
		}
		aboutLayout = (RelativeLayout)findViewById(R.id.about_layout);
		finishButton.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		feedLayout.setOnClickListener(this);
		relevantLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		modeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The listener flips the copy instead of reading isChecked, so the flag tracks the
				// switch only while both start equal, which onCreate and onResume arrange. The new
				// value is saved at once, and other screens pick it up in their onResume.
				modeButtonState = !modeButtonState;
				CheckButtonUtil.setStateButtonState(SetActivity.this, modeButtonState);
				if(modeButtonState){
					nightView.setVisibility(View.VISIBLE);
				}else{
					nightView.setVisibility(View.GONE);
				}
			}
		});
	}
	/**
	 * Although declared after onCreate, this field is initialized at construction, before onCreate
	 * runs; the false value is then overwritten from storage.
	 */
	boolean modeButtonState=false;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.finish_button:
			finish();
			overridePendingTransition(R.anim.default_in, R.anim.push_bottom_out);
			break;
		case R.id.relevant_layout:
			ExchangeDataService service = new ExchangeDataService();
			ExchangeViewManager manager = new ExchangeViewManager(this, service);
			// Opens the Umeng exchange view with a new data service, a null second argument and an
			// empty drawable array.
			manager.addView(7, null,
					new Drawable[0]);
			break;
		case R.id.share_friend_layout:
			Intent intent = new Intent(this,ShareFriendActivity.class);
			startActivity(intent);
			break;
		case R.id.feed_layout:
			Intent feed_intent = new Intent(SetActivity.this,WebActivity.class);
			Map<String,String> params = new HashMap<String, String>();
			// user is read only in onCreate, so the id sent is the one stored when this screen was
			// created.
			params.put("user_id", user.getId());
			params.put("app_name", "baifumei");
			params.put("version", Constants.version);
			params.put("platform", Constants.platform);
			// The feedback page address is built from Constants.feedback_url and the four
			// parameters above.
			String urlStr = new HttpConnect().getFeedBackUrl(Constants.feedback_url,params);
			feed_intent.putExtra("url",urlStr);
			feed_intent.putExtra("title", "意见反馈");
			startActivity(feed_intent);
			overridePendingTransition(R.anim.prop_push_right_in, R.anim.prop_push_left_out);
			break;
		case R.id.help_layout:
			Intent help_intent = new Intent(SetActivity.this,WebActivity.class);
			help_intent.putExtra("url",Constants.help_url);
			help_intent.putExtra("title", "使用帮助");
			startActivity(help_intent);
			overridePendingTransition(R.anim.prop_push_right_in, R.anim.prop_push_left_out);
			break;
		case R.id.about_layout:
			Intent about_intent = new Intent(SetActivity.this,AboutActivity.class);
			startActivity(about_intent);
			overridePendingTransition(R.anim.prop_push_right_in, R.anim.prop_push_left_out);
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The stored flag is re-read on resume so the in-memory copy and the switch match changes
		// made while this screen was hidden.
		modeButtonState = CheckButtonUtil.getStateButtonState(this);
		modeButton.setChecked(modeButtonState);
		//夜间模式
		boolean isNight = CheckButtonUtil.getStateButtonState(this);
		// The overlay follows the stored flag, the same check the other screens make on resume.
		if(isNight){
			nightView.setVisibility(View.VISIBLE);
		}else{
			nightView.setVisibility(View.GONE);
		}
    }
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};
}
