// Stand-in for the UCA sign-in/share SDK: the login data kept after a QQ sign-in.
package com.renratro.uca.entity;

public class QqReturnData {
	private final String openid;
	private final String access_token;

	public QqReturnData(String openid, String access_token) {
		this.openid = openid;
		this.access_token = access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public String getAccess_token() {
		return access_token;
	}
}
