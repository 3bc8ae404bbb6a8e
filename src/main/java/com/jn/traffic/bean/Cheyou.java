/*
 * Plain holder of a user's id, icon, nickname, sex and map position. All six are Strings that stay
 * null until set.
 */
package com.jn.traffic.bean;

public class Cheyou {

	private String id;
	private String icon;
	private String nickname;
	private String sex;
	/**
	 * Latitude and longitude are kept as text, so any code that needs numbers must parse them and
	 * handle null or non-numeric values itself.
	 */
	private String latitude;
	private String longitude;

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

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
