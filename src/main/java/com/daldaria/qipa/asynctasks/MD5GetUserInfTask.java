/*
 * Looks up the app user by an MD5 digest of the MAC address and stores the returned user. Unlike
 * the other login tasks, it skips empty responses before parsing. It also adds the user without
 * deleting existing ones. The listener gets onPre before the request and onFinish(null) after.
 */
package com.daldaria.qipa.asynctasks;

import static com.daldaria.qipa.app.Constants.CLIENT_KEY;
import static com.daldaria.qipa.app.Constants.MAC_URL;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.daldaria.qipa.dao.UserDao;
import com.daldaria.qipa.domain.User;
import com.daldaria.qipa.http.HttpConnect;
import com.daldaria.qipa.interfaces.IOnTaskListener;
import com.daldaria.qipa.utils.JsonToObjectUtils;

import java.util.HashMap;

/*
 * 登陆是：通过连接MD5码返回用户信息
 */
public class MD5GetUserInfTask extends AsyncTask<String, Void, Void>{
	private IOnTaskListener listener ;
	private Context context ;
	
	public MD5GetUserInfTask (Context context,IOnTaskListener listener) {
		super();
		this.listener = listener ;
		this.context = context ;
	}
	@Override
	protected Void doInBackground(String... params) {
		User user ;
		HashMap<String, String> params1 = new HashMap<String, String>();
		params1.put("client_key", CLIENT_KEY);
		params1.put("mac_address_md5", params[0]);
		String msg = new HttpConnect().connect(context, MAC_URL, params1, HttpConnect.HttpMethod.GET);
		// A null or empty response is not passed to the parser, so nothing is stored.
		if(!TextUtils.isEmpty(msg)){
			user = JsonToObjectUtils.getUserObject(msg);
			if(user != null){
				UserDao userDao = new UserDao(context);
				// No deleteAll runs first, so any users already stored are kept alongside this
				// one.
				userDao.addUser(user);
			}
		}
		return null ;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		listener.onFinish(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onPre();
	}
	

}
