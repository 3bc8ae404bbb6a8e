/*
 * Plain holder of one video entry. All six fields are Strings that stay null until set.
 */
package com.jn.traffic.bean;

public class VideoAO {

	private String id;
	private String title;
	private String img;
	private String createtime;
	/**
	 * click is a String even though its name suggests a count, so any arithmetic needs a parse
	 * first.
	 */
	private String click;
	/**
	 * detail holds text of any length with no checks.
	 */
	private String detail;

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

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
