/*
 * Plain holder of one message entry and its reply. All eight fields are Strings that stay null
 * until set.
 */
package com.jn.traffic.bean;

public class WenWenLiuyang {

	private String id;
	private String icon;
	private String nickname;
	private String sex;
	private String address;
	private String createtime;
	private String detail;
	/**
	 * The underscore in r_detail carries into its accessors, getR_detail and setR_detail. Like
	 * every field here, it stays null until set, and its setter does no checks.
	 */
	private String r_detail;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getR_detail() {
		return r_detail;
	}

	public void setR_detail(String r_detail) {
		this.r_detail = r_detail;
	}

}
