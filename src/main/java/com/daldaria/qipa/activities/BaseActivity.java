package com.daldaria.qipa.activities;

import android.app.Activity;

/**
 * 
 * @ClassName: BaseActivity
 * @Description: 各个界面（主界面除外）的基类
 * 
 */
public class BaseActivity extends Activity {

}
