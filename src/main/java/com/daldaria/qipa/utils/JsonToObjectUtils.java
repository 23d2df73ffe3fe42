/*
 * Turns JSON response strings into Article lists, a User, Comment lists and a comment count using
 * org.json. Missing fields are filled with opt defaults ("" for strings and 0 for numbers) rather
 * than rejected. Methods signal different failures in different ways: some return null, some
 * return an empty list, and getCommentNum returns -1.
 */
package com.daldaria.qipa.utils;

import com.daldaria.qipa.domain.Article;
import com.daldaria.qipa.domain.Comment;
import com.daldaria.qipa.domain.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: JsonToObjectUtils
 * @Description: 从网站获取的Json数据转成对应对象
 * 
 */
public class JsonToObjectUtils {


//文章对象数据获取
public static ArrayList<Article> getArticleObject(String jsonStr){
		// The list is created before the null check, but a null input still returns null, not an
		// empty list.
		ArrayList<Article> articleList = new ArrayList<Article>();		
		if(jsonStr==null){
			return null;
		}			
		try {			
			JSONObject jsonObj = new JSONObject(jsonStr);						
			JSONArray jsonArray = jsonObj.optJSONArray("pages");
			// A missing or non-array "pages" field returns null, which callers can tell apart from
			// an empty array.
			if (jsonArray == null) {
				return null;
			}			
			JSONObject temp;			
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each entry is expected to be a JSON object.
				temp = (JSONObject) jsonArray.opt(i);					
				Article article = new Article();				
				// Missing keys do not throw: optString gives "" and optLong and optInt give 0, so
				// an article with no pub_time has a timestamp of 0.
				article.setId(temp.optString("id"));					
				article.setPub_time(temp.optLong("pub_time"));				
				article.setUrl(temp.optString("url"));			
				article.setSource_name(temp.optString("source_name"));				
				article.setSource_icon(temp.optString("source_icon"));				
				article.setTitle(temp.optString("title"));										
				article.setContent(temp.optString("content"));				
				article.setImage_url(temp.optString("image_url"));													
				article.setWeibo_id(temp.optString("weibo_id"));									
				article.setLiked(temp.optInt("liked"));	
				article.setType(temp.optString("type"));
				articleList.add(article);
			}
		} catch (JSONException e) {			
			// Only the JSONObject constructor can throw here, so malformed JSON gives an empty
			// list rather than null.
			e.printStackTrace();
		}		
		return articleList;
	}

//用户对象数据获取
public static User getUserObject(String jsonStr){
		// Null input or malformed JSON returns null, so a failed request gives no user.
		User mUser = new User();						
		if(jsonStr==null){
			return null;
		}
	try {				
		JSONObject jsonObj = new JSONObject(jsonStr);	
		mUser.setId(jsonObj.optString("id"));
        mUser.setName(jsonObj.optString("name"));
        // The JSON key "profile_image_url" fills the image_url field.
        mUser.setImage_url(jsonObj.optString("profile_image_url"));
        // These bind and register flags are read as ints and default to 0 when absent.
        mUser.setAuto_register(jsonObj.optInt("auto_register"));
        mUser.setBind_sinat(jsonObj.optInt("bind_sinat"));
        mUser.setBind_qq(jsonObj.optInt("bind_qq"));
        mUser.setBind_renren(jsonObj.optInt("bind_renren"));
        mUser.setSex(jsonObj.optInt("sex"));
        mUser.setBirthday(jsonObj.optString("birthday"));
        mUser.setLocation_province(jsonObj.optString("location_province"));
        mUser.setLocation_city(jsonObj.optString("location_city"));	
				
	} catch (JSONException e) {			
		e.printStackTrace();
		// Clearing mUser here makes malformed JSON return null instead of a half-filled object.
		mUser = null;
	}		
   return mUser;
	}

//评论对象数据获取   	
public static ArrayList<Comment> getCommentObject(String jsonStr){
	    ArrayList<Comment> commentList = new ArrayList<Comment>();	    		
		
	try {
		JSONObject commentsJson = new JSONObject(jsonStr);		
   	    // A missing "comments" array returns null, while malformed JSON falls through to return an
   	    // empty list.
   	    JSONArray jsonArray= commentsJson.optJSONArray("comments");
   	    if(jsonArray == null){
   	    	return null;
   	    }
   	    JSONObject temp ;       	    
   	    for(int i=0;i<jsonArray.length();i++){   	    	
   	    	temp = jsonArray.optJSONObject(i);  	    		        	    		
			Comment comment  = new Comment(); 	  						
			
			// Comment ids are read as ints, unlike article and user ids, which are read as
			// strings.
			comment.setId(temp.optInt("id"));  					  												
			comment.setPost_time(temp.optLong("post_time"));					
			 
			comment.setText(temp.optString("text"));  					    
			comment.setScreen_name(temp.optString("screen_name"));   					    
			comment.setProfile_image_url(temp.optString("profile_image_url"));   					   		
			
			commentList.add(comment);				
		}   	  				
		
	} catch (JSONException e) {			
		e.printStackTrace();
	}			
    
	return commentList;
	}


/**
 * 获取评论条数
 */
public static int getCommentNum(String jsonStr){
	 // Stays -1 only when parsing throws; valid JSON without "count" gives 0 from optInt.
	 int num = -1;
	try {
     JSONObject commentsJson = new JSONObject(jsonStr);		          	    		        	    		
	 num = commentsJson.optInt("count");

	} catch (JSONException e) {			
		e.printStackTrace();
	}	
	
    return num;
}  
	
}
