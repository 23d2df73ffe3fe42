/*
 * Keeps the signed-in user as a row of the user table. addUser copies every User field into a row,
 * getUser maps the oldest row back into a User, and deleteAll empties the table.
 */
package com.daldaria.qipa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldaria.qipa.domain.User;

/**
 * 
 * @ClassName: UserDao
 * @Description: 当前用户（表中只保存一个）
 * 
 */
public class UserDao {
	private SQLiteDatabase db;

	public UserDao(Context context) {
		db = DBHelper.getDatabase(context);
	}

	/**
	 * @return 保存成功返回1，失败返回0
	 */
	public int addUser(User user) {
		ContentValues values = new ContentValues();
		values.put("id", user.getId());
		values.put("name", user.getName());
		values.put("image_url", user.getImage_url());
		values.put("auto_register", user.getAuto_register());
		values.put("bind_sinat", user.getBind_sinat());
		values.put("bind_qq", user.getBind_qq());
		values.put("bind_renren", user.getBind_renren());
		values.put("sex", user.getSex());
		values.put("birthday", user.getBirthday());
		values.put("location_province", user.getLocation_province());
		values.put("location_city", user.getLocation_city());
		// SQLiteDatabase.insert reports failure as -1, which becomes 0; any row id becomes 1.
		return db.insert("user", null, values) == -1 ? 0 : 1;
	}

	/**
	 * 没有用户时返回一个空的User，不返回null
	 */
	public User getUser() {
		User user = new User();
		// Ordering by _id with limit 1 reads the first row inserted, so calling addUser a second
		// time without deleteAll leaves getUser returning the earlier user.
		Cursor cursor = db.query("user", null, null, null, null, null, "_id", "1");
		// With an empty table the User keeps its defaults: null strings, and 0 for the flags and
		// sex.
		if (cursor.moveToFirst()) {
			user.setId(cursor.getString(cursor.getColumnIndex("id")));
			user.setName(cursor.getString(cursor.getColumnIndex("name")));
			user.setImage_url(cursor.getString(cursor.getColumnIndex("image_url")));
			user.setAuto_register(cursor.getInt(cursor.getColumnIndex("auto_register")));
			user.setBind_sinat(cursor.getInt(cursor.getColumnIndex("bind_sinat")));
			user.setBind_qq(cursor.getInt(cursor.getColumnIndex("bind_qq")));
			user.setBind_renren(cursor.getInt(cursor.getColumnIndex("bind_renren")));
			user.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			user.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
			user.setLocation_province(cursor.getString(cursor.getColumnIndex("location_province")));
			user.setLocation_city(cursor.getString(cursor.getColumnIndex("location_city")));
		}
		cursor.close();
		return user;
	}

	/**
	 * A null where clause removes every row.
	 */
	public void deleteAll() {
		db.delete("user", null, null);
	}
}
