/*
 * Plain holder of four String fields that stay null until set. Unlike several other holders, the
 * id field here is userId, so its accessors are getUserId and setUserId.
 */
package com.jn.traffic.bean;

public class Friend {

	private String userId;
	private String nickname;
	private String icon;
	private String sex;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

}
