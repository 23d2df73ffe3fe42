/*
 * Serializable bean for one comment: the author's name and avatar URL, the text, the time and the
 * id.
 */
package com.daldaria.qipa.domain;

import java.io.Serializable;

/**
 * 评论。post_time 为秒级时间戳。
 */
public class Comment implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * An int here, while Article and User carry string ids.
	 */
	private int id;
	/**
	 * Seconds since the epoch; multiply by 1000 for a java.util.Date.
	 */
	private long post_time;
	private String text;
	private String screen_name;
	private String profile_image_url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getPost_time() {
		return post_time;
	}

	public void setPost_time(long post_time) {
		this.post_time = post_time;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}
}
