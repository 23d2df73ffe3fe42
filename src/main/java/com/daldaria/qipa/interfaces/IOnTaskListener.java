/*
 * Declares two callbacks, onPre and onFinish, which receives its result as an untyped Object.
 */
package com.daldaria.qipa.interfaces;

public interface IOnTaskListener {
	public void onPre();	
	
	public void onFinish(Object obj);	
}
