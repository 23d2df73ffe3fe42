/*
 * Offers four fixed error reasons for one article and reports the picked one for the signed-in
 * user. The article comes from the starting Intent, the reason is the tapped button's label, and
 * CreatReportTask gets the user id, the article url and the reason. The screen closes on cancel or
 * on a stored report. On failure it stays open so another reason can be tried. Night mode and
 * analytics follow onResume and onPause as on the other screens.
 */
package com.daldaria.qipa.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daldaria.qipa.R;
import com.daldaria.qipa.asynctasks.CreatReportTask;
import com.daldaria.qipa.dao.UserDao;
import com.daldaria.qipa.domain.Article;
import com.daldaria.qipa.interfaces.IOnTaskListener;
import com.daldaria.qipa.utils.CheckButtonUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Menu of error reasons for one article, opened from MoreActivity with an Article under "article".
 * A pick sends the button's text as the reason through CreatReportTask. The menu closes when the
 * report is stored and stays open when it fails.
 */
public class ErrorMenuActivity extends BaseActivity implements View.OnClickListener{
	private Button contentErrorButton;
	private Button imageErrorButton;
	private Button pageErrorButton;
	private Button otherErrorButton;
	private Button cancleButton;
	private Article article;
	LinearLayout nightView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_menu);
		// Called after setContentView, so the window fills the screen in both directions.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// getExtras() is used directly, so the screen must be started with extras, and "article"
		// must hold an Article.
		article = (Article)getIntent().getExtras().get("article");
		initLayout();
		// Found after initLayout; onResume, which runs after onCreate, is its first reader.
		nightView = (LinearLayout)findViewById(R.id.night_view);
	}
	private void initLayout(){
		contentErrorButton = (Button)findViewById(R.id.content_error_button);
		imageErrorButton = (Button)findViewById(R.id.image_error_button);
		pageErrorButton = (Button)findViewById(R.id.page_error_button);
		otherErrorButton = (Button)findViewById(R.id.other_error_button);
		cancleButton = (Button)findViewById(R.id.cancle_button);
		
		contentErrorButton.setOnClickListener(this);
		imageErrorButton.setOnClickListener(this);
		pageErrorButton.setOnClickListener(this);
		otherErrorButton.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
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
		case R.id.cancle_button:
			finish();
			break;
		case R.id.content_error_button:
		case R.id.image_error_button:
		case R.id.page_error_button:
		case R.id.other_error_button:
			// 按钮上的文字就是错误原因
			report(((Button)v).getText().toString());
			break;
		}
	}
	/**
	 * 提交错误报告
	 */
	private void report(String reason){
		UserDao userDao = new UserDao(this);
		new CreatReportTask(this, new IOnTaskListener() {
			
			@Override
			public void onPre() {
				
			}
			
			@Override
			public void onFinish(Object obj) {
				String flag = (String)obj;
				if("1".equals(flag)){
					Toast.makeText(ErrorMenuActivity.this, "提交成功", Toast.LENGTH_LONG).show();
					// Closes only on "1"; otherwise the menu stays open so the user can pick again
					// or cancel.
					finish();
				}else{
					Toast.makeText(ErrorMenuActivity.this, "提交失败", Toast.LENGTH_LONG).show();
				}
			}
		}).execute(String.valueOf(userDao.getUser().getId()), article.getUrl(), reason);
	}
}
