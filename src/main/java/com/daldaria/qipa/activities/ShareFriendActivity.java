/*
 * Shows a share panel for recommending the app itself rather than an article. It reuses the
 * activity_share layout, hides the copy row, and passes each channel to a ShareUtils shareFriend
 * method, or to SMS with Constants.sina_weibo_share_content as the body. The microblog button
 * follows the saved login name, and every handled button closes the panel after starting its
 * share.
 */
package com.daldaria.qipa.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaria.qipa.R;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.utils.LoginUtils;
import com.daldaria.qipa.utils.ShareUtils;

public class ShareFriendActivity extends BaseActivity implements View.OnClickListener{

	ImageButton weiboButton;
	ImageButton weixinButton;
	ImageButton weixinFriendButton;
	ImageButton qqFriendButton;
	Button cancleButton;
	ImageButton smsButton;
	TextView shareName;
	
	LinearLayout copyLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		copyLayout = (LinearLayout) findViewById(R.id.copy_layout);
		// INVISIBLE rather than GONE keeps the copy row's space, so the other buttons stay where
		// the shared layout places them.
		copyLayout.setVisibility(View.INVISIBLE);
		
		weiboButton = (ImageButton) findViewById(R.id.share_weibo);
		shareName = (TextView) findViewById(R.id.share_name_view);
		
		weixinButton = (ImageButton) findViewById(R.id.share_weixin);
		weixinFriendButton = (ImageButton) findViewById(R.id.share_weixin_friend);
		
		qqFriendButton = (ImageButton) findViewById(R.id.share_qq_friend);
		
		smsButton = (ImageButton) findViewById(R.id.share_sms);
		
		cancleButton = (Button) findViewById(R.id.cancle_button);
		
		
		//不同用户名显示不同
		String loginName=LoginUtils.getLoginName(this);
		if("qq".equals(loginName)){
			weiboButton.setImageResource(R.drawable.ic_share_to_qq);
			shareName.setText("微博/空间");
		}else if("sina".equals(loginName)){
			weiboButton.setImageResource(R.drawable.ic_share_to_sina);
			shareName.setText("微博");
		}
		weiboButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		weixinFriendButton.setOnClickListener(this);
		qqFriendButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.cancle_button:
			finish();
			break;
		case R.id.share_weibo:
			// "sina" and "qq" share directly through that account, "0" opens LoginActivity with
			// tag "shareFriend", and any other value just closes the panel.
			String loginNameW=LoginUtils.getLoginName(this);
			if("sina".equals(loginNameW)){
				ShareUtils.shareFriendSina(this);
			}else if("qq".equals(loginNameW)){
				ShareUtils.shareFriendQQ(this);
			}
			else if("0".equals(loginNameW)){
				Intent intent = new Intent(this,LoginActivity.class);
				intent.putExtra("tag", "shareFriend");
				startActivity(intent);
			}
			finish();
			break;
		case R.id.share_weixin:
			ShareUtils.shareFriendWeixin(this);
			finish();
			break;
		case R.id.share_weixin_friend:
			ShareUtils.shareFriendWeixinFriend(this);
			finish();
			break;
		case R.id.share_qq_friend:
			ShareUtils.shareFriendQQFriend(this);
			finish();
			break;
		case R.id.share_sms:
			shareSme();
			finish();
			break;
		default:
			break;
		}
	}
	
	

	
	private void shareSme() {
		// The body is the fixed Constants.sina_weibo_share_content; finish() runs first, and if no
		// app handles sms: the catch shows a toast.
		Intent shareSmsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
		shareSmsIntent.putExtra("sms_body", Constants.sina_weibo_share_content);
		try{
			finish();
			startActivity(shareSmsIntent);
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
		}catch(Exception e){
			Toast.makeText(ShareFriendActivity.this, "当前设备不支持短信服务", Toast.LENGTH_LONG).show();
		}
	}
	
}
