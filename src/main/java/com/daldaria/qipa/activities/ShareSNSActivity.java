/*
 * Lets a logged-in user write a message and post it to Sina microblog, or to QQ microblog and/or
 * Qzone. A TextWatcher keeps a remaining-character counter and allows sending only for nonempty
 * text within Constants.COMMENT_TEXT_MAX_NUM. onResume applies night mode and sets the target
 * icons from the login name. The two target toggles update the shareWeiBo and shareQzone flags,
 * which sendButtonClick reads to choose where to post.
 */
package com.daldaria.qipa.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaria.qipa.R;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.utils.CheckButtonUtil;
import com.daldaria.qipa.utils.LoginUtils;
import com.daldaria.qipa.utils.ShareUtils;
import com.umeng.analytics.MobclickAgent;

public class ShareSNSActivity extends BaseActivity implements View.OnClickListener{
	
	Button cancleButton;
	Button sendButton;
	EditText contentText;
	ImageView shareIc1;
	ImageView shareIc2;
	
	TextView leftView;
	
	String shareContent;
	/**
	 * Characters still allowed; it starts at the maximum because the field starts empty.
	 */
	int leftNum = Constants.COMMENT_TEXT_MAX_NUM;
	
	LinearLayout nightView;
	
	/**
	 * Both targets start selected, and the toggle logic in onClick never lets both become false.
	 */
	private boolean shareWeiBo = true;
	private boolean shareQzone = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sns_share);
		cancleButton = (Button) findViewById(R.id.cancle_button);
		sendButton = (Button) findViewById(R.id.send_button);
		contentText = (EditText) findViewById(R.id.content_editText);
		shareIc1 = (ImageView) findViewById(R.id.share_ic1);
		shareIc2 = (ImageView) findViewById(R.id.share_ic2);
		
		nightView = (LinearLayout) findViewById(R.id.night_view);
		
		leftView = (TextView) findViewById(R.id.left_num_view);
		leftView.setText(String.valueOf(leftNum));
		
		cancleButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		shareIc1.setOnClickListener(this);
		shareIc2.setOnClickListener(this);
		// The text starts empty, so send starts disabled.
		sendButton.setClickable(false);
		
		contentText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Send is enabled only while 1 to MAX characters are typed. Empty text gives
				// leftNum == MAX and more than MAX gives a negative value, for example MAX+1
				// characters gives -1; both cases disable send, and the counter colour changes to
				// match.
				leftNum = Constants.COMMENT_TEXT_MAX_NUM - arg0.length();
				leftView.setText(String.valueOf(leftNum));
				if(leftNum < Constants.COMMENT_TEXT_MAX_NUM
						&& leftNum >= 0){
					sendButton.setClickable(true);
					leftView.setTextColor(getResources().getColor(R.color.comment_left_view_able));
				}else{
					sendButton.setClickable(false);
					leftView.setTextColor(getResources().getColor(R.color.comment_left_view_enable));
				}
				
			}
		});
		
		
	}
	
	//加载背景色
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		boolean isNight = CheckButtonUtil.getStateButtonState(ShareSNSActivity.this);
		if(isNight){
			nightView.setVisibility(View.VISIBLE);
		}else{
			nightView.setVisibility(View.GONE);
		}
		
		
		// For "sina" there is one target, so the second icon is hidden and the first stops
		// toggling; for "qq" both icons are shown as selected.
		String loginName=LoginUtils.getLoginName(this);
		if("sina".equals(loginName)){
			shareIc1.setImageResource(R.drawable.icon_login_sina);
			shareIc2.setVisibility(View.GONE);
			shareIc1.setClickable(false);
			
		}
		else if("qq".equals(loginName)){
			shareIc2.setVisibility(View.VISIBLE);
			shareIc1.setImageResource(R.drawable.share_icon_weibo_y);
			shareIc2.setImageResource(R.drawable.share_icon_qzone_y);
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_button:
			finish();
			break;
		case R.id.send_button:
			sendButtonClick();
			// The activity closes after any send attempt, even when the login check only shows a
			// toast.
			finish();
			break;
		case R.id.share_ic1:
			// Tapping a selected target deselects it if the other is selected, otherwise it swaps
			// the two; tapping an unselected target selects it. Trace: with both on, tapping ic1
			// turns Weibo off, then tapping ic2 turns Qzone off and Weibo back on.
			if(shareWeiBo){
				if(shareQzone){
					shareIc1.setImageResource(R.drawable.share_icon_weibo_n);
					shareWeiBo = false;
				}else{
					shareIc1.setImageResource(R.drawable.share_icon_weibo_n);
					shareWeiBo = false;
					shareIc2.setImageResource(R.drawable.share_icon_qzone_y);
					shareQzone = true;
				}
			}else{
				if(shareQzone){
					shareIc1.setImageResource(R.drawable.share_icon_weibo_y);
					shareWeiBo = true;
				}
			}
			break;
		case R.id.share_ic2:
			if(shareQzone){
				if(shareWeiBo){
					shareIc2.setImageResource(R.drawable.share_icon_qzone_n);
					shareQzone = false;
				}else{
					shareIc2.setImageResource(R.drawable.share_icon_qzone_n);
					shareQzone = false;
					shareIc1.setImageResource(R.drawable.share_icon_weibo_y);
					shareWeiBo = true;
				}
			}else{
				if(shareWeiBo){
					shareIc2.setImageResource(R.drawable.share_icon_qzone_y);
					shareQzone = true;
				}
			}
			break;
		default:
			break;
		}
	}
	
	

	private void sendButtonClick() {
		shareContent = contentText.getEditableText().toString();
		
		
		String logName = LoginUtils.getLoginName(this);
		// "0" only shows a toast. For "sina" the toggle flags are ignored. For "qq" the share time
		// is recorded first, then Qzone and Weibo are each posted only if their flag is set.
		if("0".equals(logName)){
			Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
		}else if("sina".equals(logName)){
			ShareUtils.setShareTime(this, System.currentTimeMillis());
			ShareUtils.sinaShare(this, shareContent, false, true);
		}else if("qq".equals(logName)){
			ShareUtils.setShareTime(this, System.currentTimeMillis());
			if(shareQzone){
				ShareUtils.qzoneShare(this, shareContent, false);
			}
			if(shareWeiBo){
				ShareUtils.weiboShare(this, shareContent, false,true);
			}
		}
		
		
	}
	
	

}
