/*
 * Posts a comment in the background and reports the server's "success" field. The arguments are
 * user id, target url and comment text, in that order. onPre runs on the UI thread before the
 * request. onFinish later receives the flag string.
 */
package com.daldaria.qipa.asynctasks;

import static com.daldaria.qipa.app.Constants.CLIENT_KEY;
import static com.daldaria.qipa.app.Constants.CREAT_COMMENT_URL;

import android.content.Context;
import android.os.AsyncTask;

import com.daldaria.qipa.http.HttpConnect;
import com.daldaria.qipa.interfaces.IOnTaskListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatCommentTask extends AsyncTask<String, Void, String>{
	
	private IOnTaskListener listener;
	private Context context;
	
	public CreatCommentTask(Context context,IOnTaskListener listener){
		this.context=context;
		this.listener=listener;
	}
	
	@Override
	protected String doInBackground(String... params) {
		HashMap<String, String> params1 = new HashMap<String, String>();
		params1.put("client_key", CLIENT_KEY);
		params1.put("user_id", params[0]);
		params1.put("url", params[1]);
		params1.put("text", params[2]);
		String msg = new HttpConnect().connect(context, CREAT_COMMENT_URL, params1, HttpConnect.HttpMethod.POST) ;
		String flag = null;
		// A null response or unparseable JSON leaves the flag null. A JSON object without a
		// success key gives "", because optString defaults to an empty string.
		if(msg != null){
			try {
				flag = new JSONObject(msg).optString("success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return flag ;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Runs on the UI thread, so the listener may update views directly. The listener must not
		// be null.
		listener.onFinish(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onPre();
	}

	

}
