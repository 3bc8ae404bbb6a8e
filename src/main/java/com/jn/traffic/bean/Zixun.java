/*
 * Mutable holder for one list entry: title, image, time, summary, body and a collect flag. It is
 * Serializable so it can travel in Intent extras; every field is a String, so that works with no
 * further changes.
 */
package com.jn.traffic.bean;

import java.io.Serializable;

public class Zixun implements Serializable {

	private String id;
	private String title;
	private String img;
	private String createtime;
	private String summary;
	private String detail;
	/**
	 * isCollect is text, not a boolean, so callers compare its value, and it is null until set.
	 */
	private String isCollect;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

}
