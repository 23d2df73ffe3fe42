/*
 * Looks up the app user by Weibo uid and access token and, on success, replaces all stored users
 * with the returned one. Unlike the QQ and Renren tasks, it returns an Integer. That value is 0
 * when no user was parsed, otherwise whatever addUser returns. The value goes to the listener
 * through onFinish on the UI thread.
 */
package com.daldaria.qipa.asynctasks;

import static com.daldaria.qipa.app.Constants.CLIENT_KEY;
import static com.daldaria.qipa.app.Constants.WEIBO_UID_USERS_URL;

import android.content.Context;
import android.os.AsyncTask;

import com.daldaria.qipa.dao.UserDao;
import com.daldaria.qipa.domain.User;
import com.daldaria.qipa.http.HttpConnect;
import com.daldaria.qipa.interfaces.IOnTaskListener;
import com.daldaria.qipa.utils.JsonToObjectUtils;

import java.util.HashMap;

/**
 * 登录时：拿到第三方后返回的数据时调用
 *
 */
public class GetUserInfWeiboTask extends AsyncTask<String, Void, Integer> {
	private IOnTaskListener listener ;
	private Context context ;
	
	public GetUserInfWeiboTask(Context context,IOnTaskListener listener) {
		super();
		this.listener = listener ;
		this.context=context;
	}
	

	@Override
	protected Integer doInBackground(String... params) {
		User user ;
		HashMap<String, String> params1 = new HashMap<String, String>();
		params1.put("client_key", CLIENT_KEY);
		params1.put("weibo_uid", params[0]);
		params1.put("access_token", params[1]);
		String msg = new HttpConnect().connect(context, WEIBO_UID_USERS_URL, params1, HttpConnect.HttpMethod.GET);
		user = JsonToObjectUtils.getUserObject(msg);
		// A failed request keeps the stored user and answers 0.
		if(user == null){
			return 0;
		}
		UserDao userDao = new UserDao(context);
		// Stored users are cleared before the add, so only the fetched user remains from this
		// login.
		userDao.deleteAll();
		// This result becomes the Integer passed to onFinish.
		return userDao.addUser(user);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		listener.onFinish(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onPre();
	}
	

}
