/*
 * Creates the app's SQLite schema and hands each DAO the same writable database. getDatabase keeps
 * one helper per application context, so DAOs built from any Activity share one connection. The
 * first getWritableDatabase call on a new file runs onCreate, which builds all six tables.
 */
package com.daldaria.qipa.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * @ClassName: DBHelper
 * @Description: 本地数据库：文章、分类、用户、友盟参数、省、市
 * 
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "qipa.db";
	private static final int DB_VERSION = 1;

	/**
	 * Shared helper, replaced only when a different application context arrives.
	 */
	private static DBHelper helper;
	private Context context;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/**
	 * 各个Dao共用一个连接，后台任务和界面线程同时读写时不会互相锁住
	 */
	public static synchronized SQLiteDatabase getDatabase(Context context) {
		Context app = context.getApplicationContext();
		// Comparing against the application context rather than the caller's context keeps
		// separate Activities from forcing a new helper.
		if (helper == null || helper.context != app) {
			helper = new DBHelper(app);
		}
		return helper.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every table has an autoincrement _id, and the DAOs order by it to recover insertion
		// order.
		db.execSQL("CREATE TABLE article (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, pub_time INTEGER, url TEXT, "
				+ "source_name TEXT, source_icon TEXT, title TEXT, content TEXT, image_url TEXT, weibo_id TEXT, "
				+ "liked INTEGER, type TEXT)");
		db.execSQL("CREATE TABLE category (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, name TEXT)");
		db.execSQL("CREATE TABLE user (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, name TEXT, image_url TEXT, "
				+ "auto_register INTEGER, bind_sinat INTEGER, bind_qq INTEGER, bind_renren INTEGER, sex INTEGER, "
				+ "birthday TEXT, location_province TEXT, location_city TEXT)");
		db.execSQL("CREATE TABLE youmeng (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_ad TEXT, "
				+ "display_recom_apps TEXT, display_relative_apps TEXT)");
		db.execSQL("CREATE TABLE province (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
		db.execSQL("CREATE TABLE city (_id INTEGER PRIMARY KEY AUTOINCREMENT, province TEXT, name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
