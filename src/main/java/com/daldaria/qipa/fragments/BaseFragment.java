package com.daldaria.qipa.fragments;

import android.support.v4.app.Fragment;

/**
 * 
 * @ClassName: BaseFragment
 * @Description: Fragment 的基类（support-v4）
 * 
 */
public class BaseFragment extends Fragment {

	public BaseFragment() {
		super();
	}
}
