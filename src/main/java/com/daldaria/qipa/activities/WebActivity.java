/*
 * Loads the page from the Intent in a WebView with JavaScript on and shows the optional title. The
 * WebViewClient keeps any followed link inside this view. The back button closes the screen
 * without walking back through the WebView's history.
 */
package com.daldaria.qipa.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaria.qipa.R;
import com.daldaria.qipa.utils.CheckButtonUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows the page under the "url" extra, with the "title" extra in the title bar. A missing title
 * keeps the layout's own words. Links open inside the same WebView.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener{
	Button finishButton;
	TextView titleView;
	WebView webView;
	LinearLayout nightView;
	String url;
	String title;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		finishButton = (Button)findViewById(R.id.finish_button);
		titleView = (TextView)findViewById(R.id.title_view);
		webView = (WebView)findViewById(R.id.webView);
		nightView = (LinearLayout)findViewById(R.id.night_view);
		finishButton.setOnClickListener(this);
		
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		// MoreActivity sends no title
		if(title != null){
			titleView.setText(title);
		}
		
		// Lets pages that rely on scripts run in this view.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			// Loading the link here and returning true keeps navigation in this WebView instead of
			// handing the link to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 在当前页面中打开链接
				view.loadUrl(url);
				return true;
			}
		});
		// Loaded after the client is set, so links on the first page are already caught.
		webView.loadUrl(url);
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
		case R.id.finish_button:
			finish();
			break;
		}
	}
}
