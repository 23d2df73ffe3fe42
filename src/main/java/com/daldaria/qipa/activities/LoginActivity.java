/*
 * Lets the user sign in through Sina Weibo or QQ, then pulls that account's profile and pushes it
 * to the app's own user record. A click starts the SDK login and closes this screen straight away.
 * The SDK success callback then records which service was used and opens the screen named by the
 * "tag" extra. It also runs a chain of async steps: a user-data task, an SDK profile fetch, then
 * UpdateUserInfTask, whose result is shown as a toast and signalled to MainActivity (and, for the
 * account-settings tag, to AccountSetingActivity) through their static handlers. A first login
 * also posts promotional shares.
 */
package com.daldaria.qipa.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daldaria.qipa.R;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.asynctasks.GetUserInfQQTask;
import com.daldaria.qipa.asynctasks.GetUserInfWeiboTask;
import com.daldaria.qipa.asynctasks.UpdateUserInfTask;
import com.daldaria.qipa.dao.UserDao;
import com.daldaria.qipa.domain.User;
import com.daldaria.qipa.interfaces.IOnTaskListener;
import com.daldaria.qipa.utils.CheckButtonUtil;
import com.daldaria.qipa.utils.FileUtils;
import com.daldaria.qipa.utils.GetPhoneInfUtils;
import com.daldaria.qipa.utils.LoginUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.renratro.uca.entity.QqReturnData;
import com.renratro.uca.entity.SinaWeiboReturnData;
import com.renratro.uca.entity.UserInfoData;
import com.renratro.uca.interfaces.GetUserInfoCallBack;
import com.renratro.uca.interfaces.QqLoginCallBack;
import com.renratro.uca.interfaces.SinaLoginCallBack;
import com.renratro.uca.interfaces.UniversalCallBack;
import com.renratro.uca.utils.UCAQqUtils;
import com.renratro.uca.utils.UCASinaWeiboUtils;
import com.umeng.analytics.MobclickAgent;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout sinaLogin;
	private Button cancleButton;
	private RelativeLayout qqLogin;
	LinearLayout nightView;
	/**
	 * Intent extra that decides which screen afterLogin opens and whether AccountSetingActivity is
	 * told to refresh; it is null when the caller set no "tag" extra.
	 */
	String tag;
	/**
	 * Built in onCreate and used only by the first-login Sina path to fetch Constants.icon_url.
	 */
	DisplayImageOptions options;
	ImageLoader imageLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Stretches the window to full width and height after the content view is set.
        getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        sinaLogin = (RelativeLayout)findViewById(R.id.sina_login);
        cancleButton = (Button)findViewById(R.id.cancle_button);
        qqLogin = (RelativeLayout)findViewById(R.id.qq_login);
        nightView = (LinearLayout)findViewById(R.id.night_view);
        sinaLogin.setOnClickListener(this);
        qqLogin.setOnClickListener(this);
        cancleButton.setOnClickListener(this);
        tag = getIntent().getStringExtra("tag");
        // The local MAC address is hashed with GetPhoneInfUtils.MD5 and kept in mac_address.
        mac_address = GetPhoneInfUtils.MD5(GetPhoneInfUtils.getLocalMacAddress(this));
        // A missing, empty or failed image shows R.drawable.icon, and loaded images are cached in
        // memory and on disc.
        options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.icon)
		.showImageForEmptyUri(R.drawable.icon)
		.showImageOnFail(R.drawable.icon)
		.cacheInMemory()
		.cacheOnDisc()
		.build();
        imageLoader = ImageLoader.getInstance();
    }
    private String mac_address;
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    	//夜间模式
    	boolean isNight = CheckButtonUtil.getStateButtonState(this);
		// The overlay is set on every resume, so a night-mode change made in SetActivity applies
		// when the user comes back here.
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
		case R.id.cancle_button:
			finish();
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			break;
		case R.id.sina_login:
				// LoginUtils.getLoginName returning "0" is treated as no service bound; any other
				// value (this class stores "sina" or "qq") skips login and only toasts and closes.
				if("0".equals(LoginUtils.getLoginName(this))){
					UCASinaWeiboUtils.login(this, new SinaLoginCallBack() {
						
						@Override
						public void onSuccess() {
							// loadImage returns before the image arrives, so storing the login
							// name, afterLogin and the user task below do not wait for these
							// first-login shares.
							if(LoginUtils.firstLogin(LoginActivity.this)){
								imageLoader.loadImage(Constants.icon_url, options, new ImageLoadingListener() {
									
									@Override
									public void onLoadingStarted(String imageUri, View view) {
									}
									
									@Override
									public void onLoadingFailed(String imageUri, View view,
											FailReason failReason) {
									}
									
									@Override
									public void onLoadingComplete(String imageUri, View view,
											Bitmap loadedImage) {
										// The bitmap is saved before shareWeibo is called; the
										// share is given a fixed file path rather than the Bitmap
										// itself.
										FileUtils.saveBitmap("temp",loadedImage);
										//第一次登陆分享新浪微博，添加关注
										UCASinaWeiboUtils.shareWeibo(LoginActivity.this, Constants.sina_weibo_share_content, "/sdcard/baifumei/Image/temp.png", new RequestListener() {
											
											@Override
											public void onIOException(IOException arg0) {
												
											}
											
											@Override
											public void onError(WeiboException arg0) {
												
											}
											
											@Override
											public void onComplete(String arg0) {
												
											}
										});
										// Long.parseLong throws NumberFormatException if
										// Constants.sina_weibo_id is not a plain decimal number;
										// the share and follow listeners are empty, so both
										// results are ignored.
										UCASinaWeiboUtils.createFriend(LoginActivity.this, Long.parseLong(Constants.sina_weibo_id), Constants.name, new RequestListener() {
											
											@Override
											public void onIOException(IOException arg0) {
												
											}
											
											@Override
											public void onError(WeiboException arg0) {
												
											}
											
											@Override
											public void onComplete(String arg0) {
												
											}
										});
									}
									
									@Override
									public void onLoadingCancelled(String imageUri, View view) {
										
									}
								});
							}
							// Once a name is stored, later clicks on either button take the
							// already-logged-in branch, since only "0" starts a login.
							LoginUtils.setloginName(LoginActivity.this, "sina");
							// The follow-up screen is started before any user data is fetched.
							afterLogin(tag);
							SinaWeiboReturnData data = UCASinaWeiboUtils.getLoginData(LoginActivity.this);
							// The task receives the Weibo uid and access token; onFinish casts its
							// result to Integer, so a null result would throw when unboxed.
							new GetUserInfWeiboTask(LoginActivity.this, new IOnTaskListener() {
								
								@Override
								public void onPre() {
									
								}
								
								@Override
								public void onFinish(Object obj) {
									int flag = (Integer) obj;
									// Only 1 counts as success; any other value reopens
									// LoginActivity for another attempt.
									if(1 == flag){
										UCASinaWeiboUtils.getUserInfo(LoginActivity.this, new GetUserInfoCallBack() {
											@Override
											public void onSuccess(UserInfoData data) {
												//更新用户信息
												UserDao userDao = new UserDao(LoginActivity.this);
												// The local user row supplies the id; the update
												// task gets id, name, icon URL, sex, birthday,
												// province and city in that order.
												User user = userDao.getUser();
												new UpdateUserInfTask(LoginActivity.this,new IOnTaskListener() {
													
													@Override
													public void onPre() {
														
													}
													
													@Override
													public void onFinish(Object obj) {
														// The update task reports success as the string "1",
														// unlike the Integer flag returned by the fetch
														// task.
														String flag = (String)obj;
														if("1".equals(flag)){
															Toast.makeText(LoginActivity.this, "更新信息成功", Toast.LENGTH_LONG).show();
															//更新信息成功，通知主界面刷新UI
															MainActivity.mainHandler.sendEmptyMessage(Constants.REFRESH_AVATAR);
															//更新信息成功，如果是通过个人信息设置界面登陆，那么要通知刷新UI
															if("accountSetting".equals(tag)){
																// Sent only when the login came from account
																// settings, the case in which afterLogin has just
																// opened AccountSetingActivity.
																AccountSetingActivity.accountHandler.sendEmptyMessage(Constants.HAND_ACCOUNT_SETTING_REFRESH);
															}
														}else{
															Toast.makeText(LoginActivity.this, "更新信息失败", Toast.LENGTH_LONG).show();
														}
													}
												}).execute(String.valueOf(user.getId()),data.getName(),data.getIconUrl(),data.getSex(),
												data.getBirthday(), data.getLocation_province(), data.getLocation_city());
											}
											
											@Override
											public void onFaild(String message) {
												//获取用户信息失败
												Toast.makeText(LoginActivity.this, "获取用户信息失败", Toast.LENGTH_LONG).show();
											}
										});
									}else{
										//登陆失败，重新登陆
										Intent intent = new Intent(LoginActivity.this,LoginActivity.class);
										startActivity(intent);
										Toast.makeText(LoginActivity.this, "更新信息失败，重新登录", Toast.LENGTH_LONG).show();
									}
								}
							}).execute(data.getUid(),data.getAccess_token());
						}
					});
					// finish() runs as soon as login() returns, without waiting for its callback;
					// all later callback work uses LoginActivity.this as its Context.
					finish();
					overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
					break;
				}else{
					// A service is already bound, so no login starts; the screen just closes
					// without the slide animation.
					Toast.makeText(this, "已授权新浪微博", Toast.LENGTH_LONG).show();
					finish();
				}
			break;
		case R.id.qq_login:
			if("0".equals(LoginUtils.getLoginName(this))){
				UCAQqUtils.login(this, new QqLoginCallBack() {
					
					@Override
					public void onSuccess() {
						// Unlike the Weibo path, the name is stored and afterLogin runs before the
						// first-login check, and the shares pass Constants.icon_url directly
						// instead of a downloaded file.
						LoginUtils.setloginName(LoginActivity.this, "qq");
						afterLogin(tag);
						if(LoginUtils.firstLogin(LoginActivity.this)){
							//第一次登陆，qq分享
							UCAQqUtils.addPicT(
									LoginActivity.this,
									Constants.sina_weibo_share_content,
									Constants.icon_url,
									new UniversalCallBack() {
										
										@Override
										public void onSuccess() {
											
										}
										
										@Override
										public void onFaild() {
											
										}
									});
							UCAQqUtils.addShare(LoginActivity.this, "【" + Constants.name
									+ "】", Constants.domain,
									Constants.sina_weibo_share_content,
									Constants.icon_url,
									Constants.icon_url, Constants.name,
									Constants.domain,
									new UniversalCallBack() {
										
										@Override
										public void onSuccess() {
											
										}
										
										@Override
										public void onFaild() {
											
										}
									});
						}
						QqReturnData data = UCAQqUtils.getLoginData(LoginActivity.this);
						new GetUserInfQQTask(LoginActivity.this, new IOnTaskListener() {
							
							@Override
							public void onPre() {
								
							}
							
							@Override
							public void onFinish(Object obj) {
								// The task's result is ignored: the profile fetch and update run
								// whatever it returns, and there is no retry branch here.
								UCAQqUtils.getUserInfo(LoginActivity.this, new GetUserInfoCallBack() {

									@Override
									public void onSuccess(UserInfoData data) {
										//更新用户信息
										UserDao userDao = new UserDao(LoginActivity.this);
										User user = userDao.getUser();
										// The update and its refresh signals match the Weibo flow.
										new UpdateUserInfTask(LoginActivity.this,new IOnTaskListener() {
											
											@Override
											public void onPre() {
												
											}
											
											@Override
											public void onFinish(Object obj) {
												String flag = (String)obj;
												if("1".equals(flag)){
													Toast.makeText(LoginActivity.this, "更新信息成功", Toast.LENGTH_LONG).show();
													//更新信息成功，通知主界面刷新UI
													MainActivity.mainHandler.sendEmptyMessage(Constants.REFRESH_AVATAR);
													//更新信息成功，如果是通过个人信息设置界面登陆，那么要通知刷新UI
													if("accountSetting".equals(tag)){
														AccountSetingActivity.accountHandler.sendEmptyMessage(Constants.HAND_ACCOUNT_SETTING_REFRESH);
													}
												}else{
													Toast.makeText(LoginActivity.this, "更新信息失败", Toast.LENGTH_LONG).show();
												}
											}
										}).execute(String.valueOf(user.getId()),data.getName(),data.getIconUrl(),data.getSex(),
										data.getBirthday(), data.getLocation_province(), data.getLocation_city());
									}
									
									@Override
									public void onFaild(String message) {
										//获取用户信息失败
										Toast.makeText(LoginActivity.this, "获取用户信息失败", Toast.LENGTH_LONG).show();
									}
								});
							}
						}).execute(data.getOpenid(),data.getAccess_token());
					}
				});
				finish();
				overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
				break;
			}else{
				Toast.makeText(this, "已登录QQ", Toast.LENGTH_LONG).show();
				finish();
			}
			break;
		}
	}
	/**
	 * Maps the tag to the next screen: "comment", "share", "shareFriend" and "accountSetting" each
	 * open one activity; any other value, including null, opens nothing, and comparing against the
	 * literal keeps a null tag from throwing.
	 */
	private void afterLogin(String tag){
		if("comment".equals(tag)){
			Intent intent_comment = new Intent(LoginActivity.this,CommentActivity.class);
			startActivity(intent_comment);
		}else if("share".equals(tag)){
			Intent intent_share = new Intent(LoginActivity.this,ShareSNSActivity.class);
			startActivity(intent_share);
		}else if("shareFriend".equals(tag)){
			Intent intent_share_friend = new Intent(LoginActivity.this,ShareFriendActivity.class);
			startActivity(intent_share_friend);
		}else if("accountSetting".equals(tag)){
			Intent intent_setting = new Intent(LoginActivity.this,AccountSetingActivity.class);
			startActivity(intent_setting);
		}
	}
}
