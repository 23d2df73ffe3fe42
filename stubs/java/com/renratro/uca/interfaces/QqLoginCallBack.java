// Stand-in for the UCA sign-in/share SDK: told when a QQ sign-in has succeeded.
package com.renratro.uca.interfaces;

public interface QqLoginCallBack {
	public void onSuccess();
}
