// Stand-in for the UCA sign-in/share SDK: the profile of the signed-in account.
package com.renratro.uca.entity;

public class UserInfoData {
	private final String name;
	private final String iconUrl;
	// "1" male, "2" female
	private final String sex;
	// yyyy-MM-dd
	private final String birthday;
	private final String location_province;
	private final String location_city;

	public UserInfoData(String name, String iconUrl, String sex, String birthday,
			String location_province, String location_city) {
		this.name = name;
		this.iconUrl = iconUrl;
		this.sex = sex;
		this.birthday = birthday;
		this.location_province = location_province;
		this.location_city = location_city;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getLocation_province() {
		return location_province;
	}

	public String getLocation_city() {
		return location_city;
	}
}
