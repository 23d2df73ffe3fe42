/*
 * Stores the online display switches as rows of the youmeng table and reads back only the latest
 * one; deleteAll clears them all.
 */
package com.daldaria.qipa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldaria.qipa.domain.YouMeng;

/**
 * 
 * @ClassName: YoumengDao
 * @Description: 友盟在线参数（广告、推荐应用的显示开关）
 * 
 */
public class YoumengDao {
	private SQLiteDatabase db;

	public YoumengDao(Context context) {
		db = DBHelper.getDatabase(context);
	}

	public void addYoumeng(YouMeng youMeng) {
		ContentValues values = new ContentValues();
		values.put("display_ad", youMeng.getDisplay_ad());
		values.put("display_recom_apps", youMeng.getDisplay_recom_apps());
		values.put("display_relative_apps", youMeng.getDisplay_relative_apps());
		// Each call appends a row, and the insert result is not checked.
		db.insert("youmeng", null, values);
	}

	/**
	 * 还没有收到在线参数时返回各项为null的YouMeng，不返回null
	 */
	public YouMeng getYoumeng() {
		YouMeng youMeng = new YouMeng();
		// Ordering by _id DESC with limit 1 picks the newest row, so a later addYoumeng overrides
		// earlier ones without a delete.
		Cursor cursor = db.query("youmeng", null, null, null, null, null, "_id DESC", "1");
		if (cursor.moveToFirst()) {
			youMeng.setDisplay_ad(cursor.getString(cursor.getColumnIndex("display_ad")));
			youMeng.setDisplay_recom_apps(cursor.getString(cursor.getColumnIndex("display_recom_apps")));
			youMeng.setDisplay_relative_apps(cursor.getString(cursor.getColumnIndex("display_relative_apps")));
		}
		cursor.close();
		return youMeng;
	}

	public void deleteAll() {
		db.delete("youmeng", null, null);
	}
}
