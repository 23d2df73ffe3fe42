/*
 * Stores the category list in the "category" table of the database that DBHelper provides, and
 * reads it back sorted by _id. addAll inserts every category in one transaction, and getAll builds
 * a new ArrayList on each call, so changing that list leaves the table untouched.
 */
package com.daldaria.qipa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldaria.qipa.domain.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: CategoryDao
 * @Description: 在线参数给出的分类，按给出的顺序保存
 * 
 */
public class CategoryDao {
	private SQLiteDatabase db;

	public CategoryDao(Context context) {
		db = DBHelper.getDatabase(context);
	}

	public void addAll(List<Category> categories) {
		// An exception before setTransactionSuccessful rolls back the whole list.
		db.beginTransaction();
		try {
			for (Category category : categories) {
				ContentValues values = new ContentValues();
				values.put("id", category.getId());
				values.put("name", category.getName());
				db.insert("category", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 返回的列表可以修改（主界面会在末尾加上“我喜欢的”）
	 */
	public List<Category> getAll() {
		List<Category> categories = new ArrayList<Category>();
		// Sorted by _id; an empty table gives an empty list, not null.
		Cursor cursor = db.query("category", null, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			Category category = new Category();
			category.setId(cursor.getString(cursor.getColumnIndex("id")));
			category.setName(cursor.getString(cursor.getColumnIndex("name")));
			categories.add(category);
		}
		cursor.close();
		return categories;
	}

	public void deleteAll() {
		db.delete("category", null, null);
	}
}
