/*
 * Fetches comments for a URL by GET and hands the raw response string to the listener. The
 * arguments are url, since and max. No parsing happens here, so onFinish may receive null or any
 * text the server sent.
 */
package com.daldaria.qipa.asynctasks;

import static com.daldaria.qipa.app.Constants.CLIENT_KEY;
import static com.daldaria.qipa.app.Constants.GET_COMMENT_URL;

import android.content.Context;
import android.os.AsyncTask;

import com.daldaria.qipa.http.HttpConnect;
import com.daldaria.qipa.interfaces.IOnTaskListener;

import java.util.HashMap;

public class GetCommentsTask extends AsyncTask<String, Void, String>{
	
	private Context context;
	private IOnTaskListener listener;
	
	public GetCommentsTask (Context context,IOnTaskListener listener) {
		this.context = context ;
		this.listener = listener ;
	}

	@Override
	protected String doInBackground(String... params) {
		
		HashMap<String, String> params1 = new HashMap<String, String>();
		params1.put("client_key", CLIENT_KEY);
		params1.put("url", params[0]);
		// since and max come straight from the caller, letting it page through comments; the
		// values are passed through unchecked.
		params1.put("since", params[1]);
		params1.put("max", params[2]);
		return new HttpConnect().connect(context, GET_COMMENT_URL, params1, HttpConnect.HttpMethod.GET);
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// result is the unparsed body, or null when HttpConnect returned null. The listener must
		// parse it and handle null.
		listener.onFinish(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onPre();
	}



}
