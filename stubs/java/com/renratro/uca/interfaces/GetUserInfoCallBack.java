// Stand-in for the UCA sign-in/share SDK: the answer of a profile request.
package com.renratro.uca.interfaces;

import com.renratro.uca.entity.UserInfoData;

public interface GetUserInfoCallBack {
	public void onSuccess(UserInfoData data);

	public void onFaild(String message);
}
