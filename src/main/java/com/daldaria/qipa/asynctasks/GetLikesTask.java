/*
 * Fetches up to 20 articles liked by user params[0], starting from the since value params[1], and
 * saves them through ArticleDao. The listener gets onPre before and onFinish(null) after. Callers
 * must read the liked articles back from the DAO.
 */
package com.daldaria.qipa.asynctasks;

import static com.daldaria.qipa.app.Constants.CLIENT_KEY;
import static com.daldaria.qipa.app.Constants.GET_LIKE_URL;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.daldaria.qipa.dao.ArticleDao;
import com.daldaria.qipa.domain.Article;
import com.daldaria.qipa.http.HttpConnect;
import com.daldaria.qipa.interfaces.IOnTaskListener;
import com.daldaria.qipa.utils.JsonToObjectUtils;

import java.util.HashMap;
import java.util.List;

public class GetLikesTask extends AsyncTask<String, Void, Void>{
	
	private Context context;
	private IOnTaskListener listener;
	
	public GetLikesTask (Context context,IOnTaskListener listener) {
		this.context = context ;
		this.listener = listener ;
	}

	@Override
	protected Void doInBackground(String... params) {
		
		HashMap<String, String> params1 = new HashMap<String, String>();
		params1.put("client_key", CLIENT_KEY);
		params1.put("user_id", params[0]);
		params1.put("since", params[1]);
		// Each call asks for at most 20 items. The caller pages by passing a new since value.
		params1.put("max", "20");
		String msg =  new HttpConnect().connect(context, GET_LIKE_URL, params1, HttpConnect.HttpMethod.GET);
		// String.valueOf turns a null response into the text "null", so this log line never fails
		// on a failed request.
		Log.i("like--",String.valueOf(msg));
		ArticleDao articleDao = new ArticleDao(context);
		List<Article> articles = JsonToObjectUtils.getArticleObject(msg);
		// A null parse result stores nothing, and the listener still receives onFinish(null).
		if(articles != null){
			articleDao.addAll(articles);
		}
		return null;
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
