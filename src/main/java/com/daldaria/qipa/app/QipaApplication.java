/*
 * Initialises the shared ImageLoader with default settings once, when the app process starts,
 * before any screen runs. The screens and the comment adapter all use this single instance.
 */
package com.daldaria.qipa.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 
 * @ClassName: QipaApplication
 * @Description: 启动时初始化ImageLoader，各界面加载图片之前必须先初始化
 * 
 */
public class QipaApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
