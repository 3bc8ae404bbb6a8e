/*
 * Plain holder of six String fields that stay null until set, with no checks in any setter.
 */
package com.jn.traffic.bean;

public class Zhongjiang {

	private String nickname;
	private String remark;
	/**
	 * mobile is stored and returned unchanged, with no format check.
	 */
	private String mobile;
	private String createtime;
	private String img;
	/**
	 * iss is used as it stands: a String with accessors getIss and setIss.
	 */
	private String iss;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getIss() {
		return iss;
	}

	public void setIss(String iss) {
		this.iss = iss;
	}

}
