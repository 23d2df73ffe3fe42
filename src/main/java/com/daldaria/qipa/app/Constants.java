/*
 * Holds app-wide values shared through static fields. These are the client key and endpoint URLs
 * that the request tasks pass to HttpConnect, message codes, and share-text formats. Several
 * fields are public, static and not final, such as articleNum and nowArticle. A write to one of
 * them is seen by every other reader in the process.
 */
package com.daldaria.qipa.app;

import com.daldaria.qipa.domain.Article;

public class Constants {
	
	/**
	 * Sent as the client_key parameter by each of the request tasks.
	 */
	public static final String CLIENT_KEY = "YOUR_CLIENT_KEY" ;
	
	/**
	 * Mutable shared counter, starting at 0. Any class may change it.
	 */
	public static int articleNum = 0;
	
	public static int normal = 0 ;
	public static int COMMENT_TEXT_MAX_NUM = 80 ;
	
	public static String domain = "http://www.funapp.example/" ;
	public static String name = "简直就是奇葩" ;
	public static String category_id = "1023" ;
	public static String version = "2.1.0" ;
	public static String feedback_url = "http://site.funapp.example/feedback?" ;
	public static String help_url = "http://site.funapp.example/help" ;
	public static String platform = "android" ;
	public static String relevant_apps_url = "http://site.funapp.example/apps-android" ;
	public static String privacy_url = "http://site.funapp.example/privacy" ;
	public static String icon_url = "http://www.funapp.example/images/logo.png" ;
	public static String sina_weibo_id = "1000000000" ;
	public static String sina_weibo_share_content = "我正在使用#简直就是奇葩#看看各种极品大神的雷人雷事，逗得我都合不拢嘴了。在这个极品奇葩的世界里，只有你想不到，没有极品做不到。猛戳http://www.funapp.example 让你笑到嘴抽筋" ;
	
	
	/**
	 * Starts null and stays null until some code assigns it, so readers must handle null.
	 */
	public static Article nowArticle = null ; 
	
	/**
	 * Endpoints the asynctasks classes pass to HttpConnect.connect together with a parameter map.
	 * Each one ends in '?'.
	 */
	public static final String  
				GET_ARTICLES_URL = "http://api.funapp.example/v2_1/pages/category.json?",
				CREAT_LIKE_URL = "http://api.funapp.example/like/create.json?",
				DESTROY_LIKE_URL = "http://api.funapp.example/like/destory.json?",
				CREAT_COMMENT_URL = "http://api.funapp.example/comment/create.json?",
				GET_COMMENT_URL = "http://api.funapp.example/comment/url.json?",
				CREAT_READ_URL = "http://api.funapp.example/read/create.json?",
				GET_LIKE_URL = "http://api.funapp.example/like/user.json?",
				CREATE_REPORT_URL = "http://api.funapp.example/report/create.json?",
				MAC_URL = "http://api.funapp.example/users/mac_address_md5.json?",
				
				WEIBO_UID_USERS_URL = "http://api.funapp.example/users/weibo_uid.json?",
				RENREN_UID_USERS_URL = "http://api.funapp.example/users/renren_uid.json?",
				QQ_UID_USERS_URL = "http://api.funapp.example/users/qq_openid.json?",
				
				BIND_SINA_URL = "http://api.funapp.example/users/sinat/bind.json?",
				
				UPDATE_INF_URL = "http://api.funapp.example/users/id/update.json?" ;
	
	/**
	 * Message codes run from 10001 to 10015 and are distinct, so one handler can switch on them
	 * without clashes.
	 */
	public static final int ARTICLE_IS_LIKE = 10001;		//喜欢了当前文章
	public static final int ARTICLE_NOT_LIKE = 10002;		// 没喜欢当前文章
	public static final int ARTICLE_RELOAD = 10003;			//刷新当前文章页面
	public static final int REFRESH_AVATAR = 10004;			//刷新头像列表
	public static final int ACCOUNT_FINISH=10005;
	public static final int LOCAL_BUTTON = 10006;
	public static final int CAMERA_BUTTON = 10007;
	public static final int HAND_ADDRESS = 10008;
	public static final int HAND_BIRTHDAY = 10009;			
	public static final int HAND_SEX = 10010;
	public static final int HAND_GET_COMMENTS = 10011;
	public static final int HAND_NEVER_LIKE = 10012;
	public static final int HAND_GET_MORE_COMMENTS = 10013;
	public static final int HAND_CHOICE_PROVINCE_FINISH = 10014;
	public static final int HAND_ACCOUNT_SETTING_REFRESH = 10015;
	
	
	/**
	 * 分享客户端
	 */
	public static String status_share_format_sinat_1 = "%1$s //【%2$s】%3$s%4$s （分享自#%5$s#）" ;
	/**
	 * The sinat_2 and sinat_3 formats take four positional arguments. For example,
	 * String.format(status_share_format_sinat_2, "a", "b", "c", "d") gives "a //分享自【b】cd ". The
	 * sinat_1 and qq_weibo formats also use a fifth argument, placed between the # marks.
	 */
	public static String status_share_format_sinat_2 = "%1$s //分享自【%2$s】%3$s%4$s " ;
	public static String status_share_format_sinat_3 = "%1$s //评论自【%2$s】%3$s%4$s " ;
	public static String status_share_format_qq_weibo = "%1$s //【%2$s】%3$s%4$s （分享自#%5$s#）" ;
}
