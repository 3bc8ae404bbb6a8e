/*
 * Plain holder of six String fields for one list entry. Each stays null until set.
 */
package com.jn.traffic.bean;

public class Meishi {

	private String id;
	private String name;
	/**
	 * listimg, dname and cname are used exactly as they stand. They are plain text with no parsing
	 * or checks in the setters.
	 */
	private String listimg;
	private String dname;
	private String cname;
	/**
	 * countzijiayou is a String even though its name suggests a count, so any arithmetic needs a
	 * parse first.
	 */
	private String countzijiayou;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getListimg() {
		return listimg;
	}

	public void setListimg(String listimg) {
		this.listimg = listimg;
	}

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getCountzijiayou() {
		return countzijiayou;
	}

	public void setCountzijiayou(String countzijiayou) {
		this.countzijiayou = countzijiayou;
	}

}
