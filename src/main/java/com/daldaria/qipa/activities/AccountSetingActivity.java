/*
 * Lets the signed-in user view and change their profile. onCreate fills the province and city
 * tables, builds the avatar display options, ties the share switch to its stored setting, creates
 * the static accountHandler and only then shows the user. Every dialog answers by posting to that
 * handler, so it must exist before any dialog opens. Picking a location takes two steps: the
 * province is kept in choiceProvince, a HAND_CHOICE_PROVINCE_FINISH message opens the city dialog,
 * and the city pick sends HAND_ADDRESS. The user field, reloaded by showUser, supplies the values
 * that an update leaves unchanged.
 */
package com.daldaria.qipa.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaria.qipa.R;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.asynctasks.UpdateUserInfTask;
import com.daldaria.qipa.dao.CityDao;
import com.daldaria.qipa.dao.ProvinceDao;
import com.daldaria.qipa.dao.UserDao;
import com.daldaria.qipa.domain.User;
import com.daldaria.qipa.interfaces.IOnTaskListener;
import com.daldaria.qipa.utils.AddressUtils;
import com.daldaria.qipa.utils.CanvasUtil;
import com.daldaria.qipa.utils.CheckButtonUtil;
import com.daldaria.qipa.widget.SwitchButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Account screen of the signed-in user: avatar, name, sex, birthday and location, and the share
 * toggle that MainActivity's like reads. Sex, birthday and location are changed through dialogs;
 * each change goes through accountHandler (HAND_SEX, HAND_BIRTHDAY, HAND_ADDRESS) to
 * UpdateUserInfTask with the user's other fields unchanged, and the user is shown again from the
 * database once the task reports "1". LoginActivity sends HAND_ACCOUNT_SETTING_REFRESH
 * after it updated the profile.
 */
public class AccountSetingActivity extends BaseActivity implements View.OnClickListener{
	// LoginActivity sends HAND_ACCOUNT_SETTING_REFRESH here after it updated the profile.
	public static Handler accountHandler;
	
	Button finishButton;
	ImageView avatarView;
	TextView nameView, sexView, birthdayView, locationView;
	RelativeLayout sexLayout, birthdayLayout, locationLayout;
	SwitchButton shareButton;
	LinearLayout nightView;
	
	/**
	 * Set by showUser; each handler case reads its unchanged fields from this copy, so it must be
	 * loaded before any dialog can answer.
	 */
	User user;
	// 头像的显示选项
	DisplayImageOptions options;
	/**
	 * Uses the single loader that QipaApplication initialises when the app starts; displayImage
	 * depends on that init having run.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	// 已选的省份，选完城市后一起提交
	String choiceProvince;
	
	/**
	 * Order matters: showSexDialog sends which + 1, so item 0 becomes code 1 and item 1 becomes
	 * code 2, the same codes showUser turns back into these words.
	 */
	private static final String[] SEXES = {"男", "女"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_seting);
		finishButton = (Button)findViewById(R.id.finish_button);
		avatarView = (ImageView)findViewById(R.id.avatar_view);
		nameView = (TextView)findViewById(R.id.name_view);
		sexView = (TextView)findViewById(R.id.sex_view);
		birthdayView = (TextView)findViewById(R.id.birthday_view);
		locationView = (TextView)findViewById(R.id.location_view);
		sexLayout = (RelativeLayout)findViewById(R.id.sex_layout);
		birthdayLayout = (RelativeLayout)findViewById(R.id.birthday_layout);
		locationLayout = (RelativeLayout)findViewById(R.id.location_layout);
		shareButton = (SwitchButton)findViewById(R.id.share_switchButton);
		nightView = (LinearLayout)findViewById(R.id.night_view);
		
		finishButton.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		
		//省市数据存入数据库（表中已有数据时不再插入）
		AddressUtils.insertProvince(this, R.raw.province);
		// The province and city dialogs read these tables, so they are filled here before any
		// dialog can open.
		AddressUtils.insertCity(this, R.raw.city);
		
		// The stub shows default_avatar while the image loads, and RGB_565 stores two bytes per
		// pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_avatar).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// setChecked runs before the listener is attached, so the stored state is not written back.
		shareButton.setChecked(CheckButtonUtil.getShareButtonState(this));
		shareButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				//喜欢时是否同步分享
				CheckButtonUtil.setShareButtonState(AccountSetingActivity.this, isChecked);
			}
		});
		
		initHandler();
		showUser();
	}
	
	@SuppressLint("HandlerLeak")
	private void initHandler(){
		// Made on the UI thread in onCreate, so handleMessage runs there and may touch views; the
		// field is static, so each new instance of this screen replaces the handler.
		accountHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case Constants.HAND_ACCOUNT_SETTING_REFRESH:// 刷新用户信息
					showUser();
					break;
				case Constants.HAND_SEX:// 修改性别
					// arg1 holds 1 or 2 from showSexDialog; it is turned into text because
					// UpdateUserInfTask takes only strings.
					updateUserInf(String.valueOf(msg.arg1), user.getBirthday(),
							user.getLocation_province(), user.getLocation_city());
					break;
				case Constants.HAND_BIRTHDAY:// 修改生日
					// An unknown sex (0 in the stored user) is sent back as "0".
					updateUserInf(String.valueOf(user.getSex()), (String)msg.obj,
							user.getLocation_province(), user.getLocation_city());
					break;
				case Constants.HAND_CHOICE_PROVINCE_FINISH:// 省份选好，选城市
					// Only opens the next dialog; nothing is sent until a city is picked, so
					// cancelling the city dialog changes nothing.
					showCityDialog();
					break;
				case Constants.HAND_ADDRESS:// 修改地址
					// choiceProvince was stored by the province dialog before it posted; msg.obj
					// is the picked city.
					updateUserInf(String.valueOf(user.getSex()), user.getBirthday(),
							choiceProvince, (String)msg.obj);
					break;
				}
			}
		};
	}
	
	/**
	 * Reads the user from the database and shows it.
	 */
	private void showUser(){
		UserDao userDao = new UserDao(this);
		user = userDao.getUser();
		nameView.setText(user.getName());
		// 1 男，2 女，其他未知
		if(user.getSex() == 1){
			sexView.setText("男");
		}else if(user.getSex() == 2){
			sexView.setText("女");
		}else{
			sexView.setText("未知");
		}
		// Missing parts show as empty text. Example: province "Hebei" with a null city gives
		// "Hebei " and trim makes it "Hebei"; if both are null, the view is empty.
		birthdayView.setText(user.getBirthday() == null ? "" : user.getBirthday());
		String province = user.getLocation_province() == null ? "" : user.getLocation_province();
		String city = user.getLocation_city() == null ? "" : user.getLocation_city();
		locationView.setText((province + " " + city).trim());
		// When the image loads, it is replaced by a circle cut from the bitmap by CanvasUtil; the
		// other callbacks leave the view as the loader set it.
		imageLoader.displayImage(user.getImage_url(), avatarView,
				options, new ImageLoadingListener() {
					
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
						// 圆形头像
						avatarView.setImageBitmap(CanvasUtil.clipCircle(
								AccountSetingActivity.this, loadedImage));
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}
	
	/**
	 * Sends the user with the given sex, birthday and location; id, name and avatar stay as they
	 * are. UpdateUserInfTask stores the new values locally before it reports "1".
	 */
	private void updateUserInf(String sex, String birthday, String province, String city){
		new UpdateUserInfTask(this, new IOnTaskListener() {
			
			@Override
			public void onPre() {
				
			}
			
			@Override
			public void onFinish(Object obj) {
				// The task gives null when the request or its JSON failed, so any result but "1"
				// shows the failure toast and leaves the old values on screen.
				String flag = (String)obj;
				if("1".equals(flag)){
					Toast.makeText(AccountSetingActivity.this, "修改成功", Toast.LENGTH_LONG).show();
					// Reads again from the database, which the task already rewrote with the new
					// values.
					showUser();
				}else{
					Toast.makeText(AccountSetingActivity.this, "修改失败", Toast.LENGTH_LONG).show();
				}
			}
		}).execute(String.valueOf(user.getId()), user.getName(), user.getImage_url(),
				sex, birthday, province, city);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.finish_button:
			finish();
			// Called after finish so the closing screen slides out downward.
			overridePendingTransition(R.anim.null_anim, R.anim.push_bottom_out);
			break;
		case R.id.sex_layout:
			showSexDialog();
			break;
		case R.id.birthday_layout:
			showBirthdayDialog();
			break;
		case R.id.location_layout:
			showProvinceDialog();
			break;
		}
	}
	
	/**
	 * 选择性别：第 0 项为男(1)，第 1 项为女(2)
	 */
	private void showSexDialog(){
		new AlertDialog.Builder(this)
		.setTitle("性别")
		.setItems(SEXES, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Message msg = accountHandler.obtainMessage(Constants.HAND_SEX);
				// which is 0 or 1 here, giving the stored codes 1 (男) and 2 (女).
				msg.arg1 = which + 1;
				accountHandler.sendMessage(msg);
			}
		}).show();
	}
	
	/**
	 * 选择生日，从已存的生日开始（没有则为今天）
	 */
	private void showBirthdayDialog(){
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		// A birthday that doesn't parse as yyyy-MM-dd leaves the calendar at today; only the stack
		// trace is printed.
		if(user.getBirthday() != null){
			try {
				calendar.setTime(format.parse(user.getBirthday()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				Calendar date = Calendar.getInstance();
				// clear() drops the current time of day, so only the picked date is formatted.
				// monthOfYear is zero-based like Calendar, so it goes in unchanged. Example: 1990,
				// 0, 5 becomes "1990-01-05".
				date.clear();
				date.set(year, monthOfYear, dayOfMonth);
				Message msg = accountHandler.obtainMessage(Constants.HAND_BIRTHDAY);
				msg.obj = format.format(date.getTime());
				accountHandler.sendMessage(msg);
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
	
	/**
	 * 选择省份，选好后发 HAND_CHOICE_PROVINCE_FINISH 再选城市
	 */
	private void showProvinceDialog(){
		ProvinceDao provinceDao = new ProvinceDao(this);
		List<String> provinces = provinceDao.getAllProvince();
		// Final so the click listener can look up the picked name by its index.
		final String[] items = provinces.toArray(new String[provinces.size()]);
		new AlertDialog.Builder(this)
		.setTitle("省份")
		.setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Kept in a field because the city dialog and the HAND_ADDRESS case run later,
				// from handler messages.
				choiceProvince = items[which];
				// The city dialog opens from the handler after this click has returned.
				accountHandler.sendEmptyMessage(Constants.HAND_CHOICE_PROVINCE_FINISH);
			}
		}).show();
	}
	
	/**
	 * 选择所选省份的城市，选好后发 HAND_ADDRESS（obj 为城市）
	 */
	private void showCityDialog(){
		CityDao cityDao = new CityDao(this);
		List<String> cities = cityDao.getCitiesOfProvince(choiceProvince);
		final String[] items = cities.toArray(new String[cities.size()]);
		new AlertDialog.Builder(this)
		.setTitle(choiceProvince)
		.setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Message msg = accountHandler.obtainMessage(Constants.HAND_ADDRESS);
				msg.obj = items[which];
				accountHandler.sendMessage(msg);
			}
		}).show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		//夜间模式
		boolean isNight = CheckButtonUtil.getStateButtonState(this);
		// Checked on every resume, so a night-mode change made on another screen applies when this
		// one returns.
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
