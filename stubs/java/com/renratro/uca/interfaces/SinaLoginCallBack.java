// Stand-in for the UCA sign-in/share SDK: told when a Sina Weibo sign-in has succeeded.
package com.renratro.uca.interfaces;

public interface SinaLoginCallBack {
	public void onSuccess();
}
