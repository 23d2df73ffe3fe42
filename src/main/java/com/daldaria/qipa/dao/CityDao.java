/*
 * Fills the city table from "province,city" lines and reads city names back, either all of them or
 * those of one province, always in insertion order. Reads and writes use the database connection
 * that DBHelper shares among the DAOs.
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
 * @ClassName: CityDao
 * @Description: 城市表，raw/city 每行为“省名,城市名”
 * 
 */
public class CityDao {
	private SQLiteDatabase db;

	public CityDao(Context context) {
		db = DBHelper.getDatabase(context);
	}

	public void createCityTab(String line) {
		String[] parts = line.split(",");
		// A line with no comma is skipped, and parts after the second are ignored, so "广东, 深圳,x"
		// stores province "广东" and name "深圳".
		if (parts.length < 2) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("province", parts[0].trim());
		values.put("name", parts[1].trim());
		db.insert("city", null, values);
	}

	public List<String> getAllCities() {
		return query(null, null);
	}

	/**
	 * 某个省的城市
	 */
	public List<String> getCitiesOfProvince(String province) {
		return query("province = ?", new String[] { province });
	}

	private List<String> query(String selection, String[] args) {
		List<String> cities = new ArrayList<String>();
		Cursor cursor = db.query("city", new String[] { "name" }, selection, args, null, null, "_id");
		while (cursor.moveToNext()) {
			cities.add(cursor.getString(0));
		}
		cursor.close();
		return cities;
	}
}
