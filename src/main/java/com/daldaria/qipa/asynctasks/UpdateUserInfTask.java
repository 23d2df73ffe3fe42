/*
 * Posts the profile to UPDATE_INF_URL in the background and hands the "success" flag to the
 * listener on the UI thread, calling onPre first. The seven string parameters map by position to
 * the form fields. On a "1" result the same values also replace the stored user, so callers can
 * read it back at once.
 */
package com.daldaria.qipa.asynctasks;

import static com.daldaria.qipa.app.Constants.CLIENT_KEY;
import static com.daldaria.qipa.app.Constants.UPDATE_INF_URL;

import android.content.Context;
import android.os.AsyncTask;

import com.daldaria.qipa.dao.UserDao;
import com.daldaria.qipa.domain.User;
import com.daldaria.qipa.http.HttpConnect;
import com.daldaria.qipa.interfaces.IOnTaskListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新用户信息：参数依次为 用户id、昵称、头像地址、性别、生日、省、市。
 * 成功（"1"）后本地的用户也改成新的信息。
 */
public class UpdateUserInfTask extends AsyncTask<String, Void, String>{
	
	private IOnTaskListener listener;
	private Context context;
	
	public UpdateUserInfTask(Context context,IOnTaskListener listener){
		this.context=context;
		this.listener=listener;
	}
	
	@Override
	protected String doInBackground(String... params) {
		HashMap<String, String> params1 = new HashMap<String, String>();
		params1.put("client_key", CLIENT_KEY);
		params1.put("user_id", params[0]);
		params1.put("name", params[1]);
		params1.put("profile_image_url", params[2]);
		params1.put("sex", params[3]);
		params1.put("birthday", params[4]);
		params1.put("location_province", params[5]);
		params1.put("location_city", params[6]);
		String msg = new HttpConnect().connect(context, UPDATE_INF_URL, params1, HttpConnect.HttpMethod.POST) ;
		// Stays null when the connection gave no answer or the JSON didn't parse; optString gives
		// "" when "success" is absent.
		String flag = null;
		if(msg != null){
			try {
				flag = new JSONObject(msg).optString("success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if("1".equals(flag)){
			UserDao userDao = new UserDao(context);
			// Starts from the stored user, so fields this task doesn't send are kept.
			User user = userDao.getUser();
			user.setId(params[0]);
			user.setName(params[1]);
			user.setImage_url(params[2]);
			try {
				// Example: "2" stores 2, while a value that is not a number, such as "", stores 0,
				// which showUser shows as unknown.
				user.setSex(Integer.parseInt(params[3]));
			} catch (NumberFormatException e) {
				user.setSex(0);
			}
			user.setBirthday(params[4]);
			user.setLocation_province(params[5]);
			user.setLocation_city(params[6]);
			// The table is emptied and the changed user added back, so it ends with that one row.
			userDao.deleteAll();
			userDao.addUser(user);
		}
		return flag ;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Runs on the UI thread, so the listener may update views; a null result is passed on as
		// it is.
		listener.onFinish(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onPre();
	}

}
