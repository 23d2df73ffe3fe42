/*
 * Serializable bean for one article, with one field per column of the article table apart from
 * _id. Being Serializable, it can be put into an Intent or Bundle as an extra.
 */
package com.daldaria.qipa.domain;

import java.io.Serializable;

/**
 * 文章。pub_time 为秒级时间戳，weibo_id 为字符串 "null" 时表示没有对应的微博。
 */
public class Article implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Seconds, not milliseconds: multiply by 1000 before building a java.util.Date, so 1400000000
	 * becomes 1400000000000 ms.
	 */
	private long pub_time;
	private String url;
	private String source_name;
	private String source_icon;
	private String title;
	private String content;
	private String image_url;
	/**
	 * Compare with the string "null", not with Java null, to tell an article that has no Weibo
	 * post.
	 */
	private String weibo_id;
	/**
	 * Kept as an int to match the INTEGER column of the article table.
	 */
	private int liked;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getPub_time() {
		return pub_time;
	}

	public void setPub_time(long pub_time) {
		this.pub_time = pub_time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSource_name() {
		return source_name;
	}

	public void setSource_name(String source_name) {
		this.source_name = source_name;
	}

	public String getSource_icon() {
		return source_icon;
	}

	public void setSource_icon(String source_icon) {
		this.source_icon = source_icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getWeibo_id() {
		return weibo_id;
	}

	public void setWeibo_id(String weibo_id) {
		this.weibo_id = weibo_id;
	}

	public int getLiked() {
		return liked;
	}

	public void setLiked(int liked) {
		this.liked = liked;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
