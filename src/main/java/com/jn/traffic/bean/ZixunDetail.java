/*
 * Plain holder of a detail view's title, source, click, body and collect flag. All are Strings
 * that stay null until set, and the class is not Serializable.
 */
package com.jn.traffic.bean;

public class ZixunDetail {

	private String title;
	private String source;
	/**
	 * click is text, so any arithmetic needs a parse first.
	 */
	private String click;
	private String detail;
	private String isCollect;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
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

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

}
