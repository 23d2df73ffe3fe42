/*
 * Fetches up to 10 articles of category params[0] for user params[1] and saves them through
 * ArticleDao. It then fires one CreatReadTask per article to record it as read. The listener gets
 * onPre before the fetch and onFinish(null) after. Callers must read the new articles back from
 * the DAO, because no list is returned.
 */
package com.daldaria.qipa.asynctasks;

import static com.daldaria.qipa.app.Constants.CLIENT_KEY;
import static com.daldaria.qipa.app.Constants.GET_ARTICLES_URL;

import android.content.Context;
import android.os.AsyncTask;

import com.daldaria.qipa.dao.ArticleDao;
import com.daldaria.qipa.domain.Article;
import com.daldaria.qipa.http.HttpConnect;
import com.daldaria.qipa.interfaces.IOnTaskListener;
import com.daldaria.qipa.utils.JsonToObjectUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GetArticlesTask extends AsyncTask<String, Void, Void> {
	
	private Context context ;
	private IOnTaskListener listener ;
	
	public GetArticlesTask(Context context,IOnTaskListener listener){
		this.context=context ;
		this.listener = listener ;
	}
	
	@Override
	protected Void doInBackground(final String... params) {
		HashMap<String, String> params1 = new HashMap<String, String>();
		params1.put("client_key", CLIENT_KEY);
		params1.put("category_id", params[0]);
		params1.put("user_id", params[1]);
		// The page size is fixed at 10, so one run stores at most ten articles if the server
		// honours max.
		params1.put("max", "10");
		String msg = new HttpConnect().connect(context, GET_ARTICLES_URL, params1, HttpConnect.HttpMethod.GET) ;
		ArticleDao articleDao = new ArticleDao(context);
		List<Article> articles = JsonToObjectUtils.getArticleObject(msg);
		// When parsing yields no list, nothing is stored and no read records are sent.
		if(articles != null){
			articleDao.addAll(articles);
			Iterator<Article> iterator = articles.iterator() ;
			while (iterator.hasNext()) {
				Article article = iterator.next();
				// Each article gets its own read request with arguments (url, user id), matching
				// CreatReadTask's order. The empty listener drops their outcome, and this task
				// finishes without waiting for them.
				new CreatReadTask(context,new IOnTaskListener() {
					
					@Override
					public void onPre() {
						
					}
					
					@Override
					public void onFinish(Object obj) {
						
					}
				}).execute(article.getUrl(),params[1]) ;
			}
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
