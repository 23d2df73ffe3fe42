// Stand-in for the UCA sign-in/share SDK: the login data kept after a Sina Weibo sign-in.
package com.renratro.uca.entity;

public class SinaWeiboReturnData {
	private final String uid;
	private final String access_token;

	public SinaWeiboReturnData(String uid, String access_token) {
		this.uid = uid;
		this.access_token = access_token;
	}

	public String getUid() {
		return uid;
	}

	public String getAccess_token() {
		return access_token;
	}
}
