// Stand-in for the UCA sign-in/share SDK: the result callback of a post or share.
package com.renratro.uca.interfaces;

public interface UniversalCallBack {
	public void onSuccess();

	public void onFaild();
}
