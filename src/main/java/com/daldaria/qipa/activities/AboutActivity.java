/*
 * Shows the app's name and version from Constants, with one button that closes the screen. Each
 * time the screen comes to the front, onResume reads the stored night-mode flag and shows or hides
 * the night_view overlay, so a change made on another screen applies on return. onResume and
 * onPause report the screen to the Umeng analytics agent in pairs.
 */
package com.daldaria.qipa.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaria.qipa.R;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.utils.CheckButtonUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * About page, opened from SetActivity: the app's name and version from Constants.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener{
	Button finishButton;
	TextView nameView;
	TextView versionView;
	LinearLayout nightView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		finishButton = (Button)findViewById(R.id.finish_button);
		nameView = (TextView)findViewById(R.id.app_name_view);
		versionView = (TextView)findViewById(R.id.version_view);
		nightView = (LinearLayout)findViewById(R.id.night_view);
		finishButton.setOnClickListener(this);
		
		nameView.setText(Constants.name);
		versionView.setText("版本 " + Constants.version);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		//夜间模式
		boolean isNight = CheckButtonUtil.getStateButtonState(this);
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
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Only the finish button registers this listener, so no other id reaches this switch.
		case R.id.finish_button:
			finish();
			break;
		}
	}
}
