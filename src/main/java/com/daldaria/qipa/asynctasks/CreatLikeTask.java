/*
 * Records a like for user params[0] on url params[1] by a POST request. The listener then gets
 * onFinish(null). There is no onPreExecute override, so this task never calls onPre.
 */
package com.daldaria.qipa.asynctasks;

import static com.daldaria.qipa.app.Constants.CLIENT_KEY;
import static com.daldaria.qipa.app.Constants.CREAT_LIKE_URL;

import android.content.Context;
import android.os.AsyncTask;

import com.daldaria.qipa.http.HttpConnect;
import com.daldaria.qipa.interfaces.IOnTaskListener;

import java.util.HashMap;

public class CreatLikeTask extends AsyncTask<String, Void, Void>{
	
	private IOnTaskListener listener;
	private Context context;
	
	public CreatLikeTask(Context context,IOnTaskListener listener){
		this.context=context;
		this.listener=listener;
	}

	@Override
	protected Void doInBackground(String... params) {
		HashMap<String, String> params1 = new HashMap<String, String>();
		params1.put("client_key", CLIENT_KEY);
		params1.put("user_id", params[0]);
		params1.put("url", params[1]);
		// The response is discarded, so the listener cannot tell whether the like was stored.
		new HttpConnect().connect(context, CREAT_LIKE_URL, params1, HttpConnect.HttpMethod.POST) ;
		return null ;
	}
	
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		listener.onFinish(result);
	}

	

}
