/*
 * Fills the province table one name per line and returns all names in insertion order, through the
 * database that DBHelper shares.
 */
package com.daldaria.qipa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: ProvinceDao
 * @Description: 省份表，raw/province 每行一个省名
 * 
 */
public class ProvinceDao {
	private SQLiteDatabase db;

	public ProvinceDao(Context context) {
		db = DBHelper.getDatabase(context);
	}

	public void createProvinceTab(String line) {
		ContentValues values = new ContentValues();
		// Only surrounding whitespace is removed, so a blank line still inserts a row with an
		// empty name.
		values.put("name", line.trim());
		db.insert("province", null, values);
	}

	public List<String> getAllProvince() {
		List<String> provinces = new ArrayList<String>();
		Cursor cursor = db.query("province", new String[] { "name" }, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			provinces.add(cursor.getString(0));
		}
		cursor.close();
		return provinces;
	}
}
