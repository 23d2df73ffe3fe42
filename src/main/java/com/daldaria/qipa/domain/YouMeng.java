/*
 * Bean for the three display switches kept in the youmeng table; each is a string rather than a
 * boolean.
 */
package com.daldaria.qipa.domain;

/**
 * 友盟在线参数：值为 "0" 时关闭对应的显示
 */
public class YouMeng {
	/**
	 * All three stay null until a row has been stored, because YoumengDao fills them only from an
	 * existing row.
	 */
	private String display_ad;
	private String display_recom_apps;
	private String display_relative_apps;

	public String getDisplay_ad() {
		return display_ad;
	}

	public void setDisplay_ad(String display_ad) {
		this.display_ad = display_ad;
	}

	public String getDisplay_recom_apps() {
		return display_recom_apps;
	}

	public void setDisplay_recom_apps(String display_recom_apps) {
		this.display_recom_apps = display_recom_apps;
	}

	public String getDisplay_relative_apps() {
		return display_relative_apps;
	}

	public void setDisplay_relative_apps(String display_relative_apps) {
		this.display_relative_apps = display_relative_apps;
	}
}
