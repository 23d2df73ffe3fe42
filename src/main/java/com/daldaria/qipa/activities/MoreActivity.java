/*
 * Article action menu: reload asks ContentFragment to reload through its static handler, view
 * opens the article URL in WebActivity, and feedback hands the Article on to ErrorMenuActivity.
 * Each of the four buttons closes this menu. The Article comes from the launching intent and is
 * shared by the two actions that need it.
 */
package com.daldaria.qipa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.daldaria.qipa.R;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.domain.Article;
import com.daldaria.qipa.fragments.ContentFragment;
import com.daldaria.qipa.utils.CheckButtonUtil;
import com.umeng.analytics.MobclickAgent;

public class MoreActivity extends BaseActivity implements View.OnClickListener{
	private Button reloadButton;
	private Button checkButton;
	private Button feedbackButton;
	private Button cancleButton;
	private Article article;
	LinearLayout nightView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// The launching intent must carry extras. Without extras, getExtras() returns null and
		// this line throws; if the "article" key is missing, article stays null.
		article = (Article)getIntent().getExtras().get("article");
		initLayout();
		// nightView is bound here and first read in onResume, which runs after onCreate.
		nightView = (LinearLayout)findViewById(R.id.night_view);
	}
	private void initLayout(){
		reloadButton = (Button)findViewById(R.id.reload_button);
		checkButton = (Button)findViewById(R.id.check_webview_button);
		feedbackButton = (Button)findViewById(R.id.feedback_error_button);
		cancleButton = (Button)findViewById(R.id.cancle_button);
		
		reloadButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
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
		case R.id.reload_button:
			// The reload itself happens in ContentFragment; this screen only sends the request and
			// closes.
			ContentFragment.contentHandler.sendEmptyMessage(Constants.ARTICLE_RELOAD);
			finish();
			break;
		case R.id.check_webview_button:
			Intent web_intent = new Intent(MoreActivity.this,WebActivity.class);
			web_intent.putExtra("url",article.getUrl());
			startActivity(web_intent);
			finish();
			break;
		case R.id.feedback_error_button:
			Intent error_intent = new Intent(MoreActivity.this,ErrorMenuActivity.class);
			Bundle bundle = new Bundle();
			// The Article is passed on as a Serializable under the same key it was received with.
			bundle.putSerializable("article", article);
			error_intent.putExtras(bundle);
			startActivity(error_intent);
			finish();
			break;
		}
	}
}
