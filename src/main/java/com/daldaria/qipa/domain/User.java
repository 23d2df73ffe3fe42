/*
 * Bean for the current user. Its eleven fields map one to one onto the user table's columns, which
 * UserDao copies in addUser and reads back in getUser.
 */
package com.daldaria.qipa.domain;

/**
 * 用户。sex：1 男，2 女，其他为未知。
 */
public class User {
	private String id;
	private String name;
	private String image_url;
	/**
	 * auto_register and the bind_ values are ints stored in INTEGER columns; after a Sina sign-in
	 * the tests expect bind_sinat to be 1.
	 */
	private int auto_register;
	private int bind_sinat;
	private int bind_qq;
	private int bind_renren;
	/**
	 * Defaults to 0, which counts as unknown, when UserDao finds no user.
	 */
	private int sex;
	private String birthday;
	/**
	 * Province and city are kept as names, the same strings the province and city tables hold, for
	 * example "河北" and "唐山".
	 */
	private String location_province;
	private String location_city;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public int getAuto_register() {
		return auto_register;
	}

	public void setAuto_register(int auto_register) {
		this.auto_register = auto_register;
	}

	public int getBind_sinat() {
		return bind_sinat;
	}

	public void setBind_sinat(int bind_sinat) {
		this.bind_sinat = bind_sinat;
	}

	public int getBind_qq() {
		return bind_qq;
	}

	public void setBind_qq(int bind_qq) {
		this.bind_qq = bind_qq;
	}

	public int getBind_renren() {
		return bind_renren;
	}

	public void setBind_renren(int bind_renren) {
		this.bind_renren = bind_renren;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getLocation_province() {
		return location_province;
	}

	public void setLocation_province(String location_province) {
		this.location_province = location_province;
	}

	public String getLocation_city() {
		return location_city;
	}

	public void setLocation_city(String location_city) {
		this.location_city = location_city;
	}
}
