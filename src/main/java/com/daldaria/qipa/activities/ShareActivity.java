/*
 * Shows a full-screen share panel for one article and sends each button to a channel: microblog
 * through ShareSNSActivity or LoginActivity, WeChat chat or timeline through UCAWeixinUtils, QQ
 * friends through ShareUtils, SMS, or the clipboard. onCreate reads the article extra and adapts
 * the microblog button to the saved login name. onResume shows or hides a dimming overlay for
 * night mode. Every button closes the panel once its share has started, and any touch that no
 * button takes closes it too. WeChat and SMS text come from Constants.nowArticle, while the
 * clipboard uses the article passed in the intent.
 */
package com.daldaria.qipa.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaria.qipa.R;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.domain.Article;
import com.daldaria.qipa.utils.CheckButtonUtil;
import com.daldaria.qipa.utils.LoginUtils;
import com.daldaria.qipa.utils.ShareUtils;
import com.renratro.uca.interfaces.QqLoginCallBack;
import com.renratro.uca.utils.UCAQqUtils;
import com.renratro.uca.utils.UCASinaWeiboUtils;
import com.renratro.uca.utils.UCAWeixinUtils;
import com.umeng.analytics.MobclickAgent;

public class ShareActivity extends BaseActivity implements View.OnClickListener{

	
	private ImageButton weiBoButton;	
	private Button cancleButton;
	private ImageButton copyButton;
	private ImageButton smsButton;
	
	private ImageButton weixinButton;
	private ImageButton friendButton;
	private ImageButton qqFriendButton;
	
	/**
	 * Set from the intent's "article" extra and read only by copyUrl; the launching intent must
	 * carry extras, or getExtras() returns null and onCreate fails.
	 */
	private Article article;
	private TextView shareName;
	
	LinearLayout nightView;
	
	Handler handler = new Handler();
	
	Bitmap bitmap = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
			   // The window fills the screen, so touches outside the buttons reach onTouchEvent
			   // below.
			   getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			/**
		 * 获得数据
		 */
		article = (Article) this.getIntent().getExtras().get("article");
		
		
		weiBoButton = (ImageButton) findViewById(R.id.share_weibo);
		cancleButton = (Button) findViewById(R.id.cancle_button);
		smsButton = (ImageButton) findViewById(R.id.share_sms);
		copyButton = (ImageButton) findViewById(R.id.share_copy);
		weixinButton = (ImageButton) findViewById(R.id.share_weixin);
		friendButton = (ImageButton) findViewById(R.id.share_weixin_friend);
		
		nightView = (LinearLayout) findViewById(R.id.night_view);
		
		qqFriendButton = (ImageButton) findViewById(R.id.share_qq_friend);
		
		
		shareName = (TextView) findViewById(R.id.share_name_view);
		//不同用户名显示不同
		String loginName=LoginUtils.getLoginName(this);
		// Only "qq" and "sina" change the microblog button; any other login name keeps the icon
		// and label from the layout.
		if("qq".equals(loginName)){
			weiBoButton.setImageResource(R.drawable.ic_share_to_qq);
			shareName.setText("微博/空间");
		}else if("sina".equals(loginName)){
			weiBoButton.setImageResource(R.drawable.ic_share_to_sina);
			shareName.setText("微博");
		}
		
		weiBoButton.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
		
		
		smsButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		friendButton.setOnClickListener(this);
		qqFriendButton.setOnClickListener(this);
	}


	/**
	 * Any touch that no child view consumes closes the panel, which gives tap-outside-to-dismiss.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		// The night-mode state is read again on every resume, so a change made on another screen
		// shows when the user comes back.
		boolean isNight = CheckButtonUtil.getStateButtonState(ShareActivity.this);
		if(isNight){
			nightView.setVisibility(View.VISIBLE);
		}else{
			nightView.setVisibility(View.GONE);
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
		case R.id.share_weibo:
			//登录检测
			String loginName=LoginUtils.getLoginName(this);
			// A login name of "0" opens LoginActivity with tag "share"; any other value opens the
			// ShareSNSActivity editor. In both cases this panel is finished.
			if("0".equals(loginName)){
				Intent intent_share_login = new Intent(this,LoginActivity.class);
				intent_share_login.putExtra("tag", "share");
				startActivity(intent_share_login);	
			}else{
			Intent shareIntent = new Intent(this,ShareSNSActivity.class);
			startActivity(shareIntent);
			}
			finish();
			break;
		case R.id.share_weixin:
			// The chat button calls shareWeixin2(false), while the timeline button calls
			// shareWeixin(true), which also records the share time.
			shareWeixin2(false);
			finish();
			break;
		case R.id.share_weixin_friend:
			shareWeixin(true);
			finish();
			break;
		case R.id.share_qq_friend:
			// With no QQ session, any Sina login data is cleared first, then the QQ login starts
			// and the share runs in its onSuccess callback; finish() below runs at once and does
			// not wait for that callback.
			if(UCAQqUtils.hasAlreadyLogin(this)){
				ShareUtils.qqShare(this);
			}else{
				String loginName2=LoginUtils.getLoginName(this);
				if("sina".equals(loginName2)){
					UCASinaWeiboUtils.SinaRemoveLoginData(this);
				}
				UCAQqUtils.login(this, new QqLoginCallBack() {
					@Override
					public void onSuccess() {
						ShareUtils.qqShare(ShareActivity.this);
					}
				});
			}
			finish();
			break;
		case R.id.share_sms:
			// shareSme calls finish() itself, so none follows here.
			shareSme();
			break;
		case R.id.share_copy:
			copyUrl(article);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 短信
	 */
	private void shareSme() {
		// An sms: URI with no number opens the messaging app with only the body filled in: the app
		// name in brackets, then Constants.domain followed by the current article id.
		Intent shareSmsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
		shareSmsIntent.putExtra("sms_body", "和你分享【"+Constants.name+"】"+Constants.domain + Constants.nowArticle.getId());
		try{
			// finish() runs first; if no app can handle the sms: intent, startActivity throws and
			// the catch shows a toast.
			finish();
			startActivity(shareSmsIntent);
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
		}catch(Exception e){
			Toast.makeText(this, "当前设备不支持短信服务", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 复制文章URL到剪贴板
	 * @param article
	 */
	@SuppressWarnings("deprecation")
	private void copyUrl(Article article) {
		// Uses the deprecated android.text.ClipboardManager, hence the suppression; the copied
		// link is Constants.domain directly followed by the article id, with no separator added.
		ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
		clipboardManager.setText(Constants.domain + article.getId());
		Toast.makeText(ShareActivity.this, "复制成功", Toast.LENGTH_LONG).show();
	}

	/**
	 * 微信分享
	 */
	
	private void shareWeixin(boolean isTimeline) {
		ShareUtils.setShareTime(this, System.currentTimeMillis());
		// The app icon is decoded again on each share and kept in the bitmap field as the WeChat
		// thumbnail.
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		// Sends "【name】title" and the article URL as the two text arguments, then the URL again,
		// the icon and the timeline flag.
		UCAWeixinUtils.sendTextMsgToWx(this, "【"+Constants.name+"】"+Constants.nowArticle.getTitle(), Constants.domain + Constants.nowArticle.getId(),Constants.domain + Constants.nowArticle.getId(),bitmap,isTimeline);
	}
	private void shareWeixin2(boolean isTimeline) {
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		// Unlike shareWeixin, it puts only "【name】" first and the title second, and it records no
		// share time.
		UCAWeixinUtils.sendTextMsgToWx(this, "【"+Constants.name+"】", Constants.nowArticle.getTitle(), Constants.domain + Constants.nowArticle.getId(),bitmap,isTimeline);
	}
		
}
