/*
 * Collects a comment's text, checks its length as the user types and sends it for the current
 * article. The text watcher keeps leftNum, the counter colour and whether send can be clicked in
 * step with the text. A reply gets its prefix only after the watcher is added, so the prefix
 * already counts toward the limit. On a "1" result the screen tells ContentFragment to reload its
 * comments and closes.
 */
package com.daldaria.qipa.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaria.qipa.R;
import com.daldaria.qipa.app.Constants;
import com.daldaria.qipa.asynctasks.CreatCommentTask;
import com.daldaria.qipa.dao.UserDao;
import com.daldaria.qipa.domain.Comment;
import com.daldaria.qipa.fragments.ContentFragment;
import com.daldaria.qipa.interfaces.IOnTaskListener;
import com.daldaria.qipa.utils.CheckButtonUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Writes a comment on the current article (Constants.nowArticle). With "isReply" true and a
 * Comment under "comment", the text starts addressed to that comment's author. A stored comment
 * makes ContentFragment load the comments again (HAND_GET_COMMENTS) and closes the screen.
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener{
	
	Button cancleButton;
	Button sendButton;
	EditText contentText;
	
	TextView leftView;
	
	String commentContent;
	/**
	 * Characters still allowed; it starts at the maximum so the counter shows the full limit
	 * before any typing.
	 */
	int leftNum = Constants.COMMENT_TEXT_MAX_NUM;
	
	LinearLayout nightView;
	
	// 回复的评论
	private Comment comment;
	private boolean isReply = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		cancleButton = (Button) findViewById(R.id.cancle_button);
		sendButton = (Button) findViewById(R.id.send_button);
		contentText = (EditText) findViewById(R.id.content_editText);
		
		nightView = (LinearLayout) findViewById(R.id.night_view);
		
		leftView = (TextView) findViewById(R.id.left_num_view);
		leftView.setText(String.valueOf(leftNum));
		
		cancleButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// 没有内容时不能发送（setOnClickListener 会把按钮设为可点击，所以放在它之后）
		sendButton.setClickable(false);
		// Starts in the disabled colour to match the send button, which can't be clicked yet.
		leftView.setTextColor(getResources().getColor(R.color.comment_left_view_enable));
		
		contentText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Same counter as ShareSNSActivity: send is clickable only for 1 to
				// COMMENT_TEXT_MAX_NUM characters, and a negative count shows how far over it is.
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
		
		//回复评论
		isReply = getIntent().getBooleanExtra("isReply", false);
		if(isReply){
			comment = (Comment) getIntent().getSerializableExtra("comment");
			if(comment != null){
				// Set after the watcher is added, so the counter already counts the prefix.
				contentText.setText("回复@" + comment.getScreen_name() + ":");
				// Puts the cursor after the prefix, so typing continues the reply.
				contentText.setSelection(contentText.length());
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		//夜间模式
		boolean isNight = CheckButtonUtil.getStateButtonState(CommentActivity.this);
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
		case R.id.send_button:
			sendButtonClick();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 发送评论
	 */
	private void sendButtonClick() {
		// The text is sent as typed, including any reply prefix.
		commentContent = contentText.getEditableText().toString();
		UserDao userDao = new UserDao(this);
		new CreatCommentTask(this, new IOnTaskListener() {
			
			@Override
			public void onPre() {
				
			}
			
			@Override
			public void onFinish(Object obj) {
				String flag = (String) obj;
				if("1".equals(flag)){
					Toast.makeText(CommentActivity.this, "评论成功", Toast.LENGTH_LONG).show();
					//通知内容页重新获取评论
					ContentFragment.contentHandler.sendEmptyMessage(Constants.HAND_GET_COMMENTS);
					finish();
				}else{
					Toast.makeText(CommentActivity.this, "评论失败", Toast.LENGTH_LONG).show();
				}
			}
		}).execute(String.valueOf(userDao.getUser().getId()), Constants.nowArticle.getUrl(), commentContent);
	}

}
