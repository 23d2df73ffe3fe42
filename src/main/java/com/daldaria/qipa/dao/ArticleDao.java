/*
 * Keeps a batch of articles in the "article" table of the database that DBHelper provides, and
 * reads them back. addAll writes a whole list inside one transaction. getAll and getAllLike both
 * go through query, which turns each row back into an Article, sorted by the table's _id column.
 */
package com.daldaria.qipa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldaria.qipa.domain.Article;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: ArticleDao
 * @Description: 当前加载的一批文章，按取回的顺序保存
 * 
 */
public class ArticleDao {
	private SQLiteDatabase db;

	public ArticleDao(Context context) {
		db = DBHelper.getDatabase(context);
	}

	public void addAll(List<Article> articles) {
		// An exception before setTransactionSuccessful rolls back every insert in the list, and
		// the list commits once instead of once per row.
		db.beginTransaction();
		try {
			for (Article article : articles) {
				ContentValues values = new ContentValues();
				values.put("id", article.getId());
				values.put("pub_time", article.getPub_time());
				values.put("url", article.getUrl());
				values.put("source_name", article.getSource_name());
				values.put("source_icon", article.getSource_icon());
				values.put("title", article.getTitle());
				values.put("content", article.getContent());
				values.put("image_url", article.getImage_url());
				values.put("weibo_id", article.getWeibo_id());
				values.put("liked", article.getLiked());
				values.put("type", article.getType());
				// insert returns -1 for a row it could not store instead of throwing; the result
				// is not checked, so such a row is left out while the rest commit.
				db.insert("article", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public List<Article> getAll() {
		return query(null, null);
	}

	/**
	 * 喜欢过的文章
	 */
	public List<Article> getAllLike() {
		// Rows whose liked column is 1; the value is passed as a bound argument.
		return query("liked = ?", new String[] { "1" });
	}

	public void deleteAll() {
		db.delete("article", null, null);
	}

	private List<Article> query(String selection, String[] args) {
		List<Article> articles = new ArrayList<Article>();
		// A null column list returns every column; the rows are sorted by _id.
		Cursor cursor = db.query("article", null, selection, args, null, null, "_id");
		while (cursor.moveToNext()) {
			Article article = new Article();
			article.setId(cursor.getString(cursor.getColumnIndex("id")));
			article.setPub_time(cursor.getLong(cursor.getColumnIndex("pub_time")));
			article.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			article.setSource_name(cursor.getString(cursor.getColumnIndex("source_name")));
			article.setSource_icon(cursor.getString(cursor.getColumnIndex("source_icon")));
			article.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			article.setContent(cursor.getString(cursor.getColumnIndex("content")));
			article.setImage_url(cursor.getString(cursor.getColumnIndex("image_url")));
			article.setWeibo_id(cursor.getString(cursor.getColumnIndex("weibo_id")));
			article.setLiked(cursor.getInt(cursor.getColumnIndex("liked")));
			article.setType(cursor.getString(cursor.getColumnIndex("type")));
			articles.add(article);
		}
		cursor.close();
		return articles;
	}
}
