/*
 * Mutable holder for a signed-in user's profile. All eight fields are Strings that stay null until
 * set.
 */
package com.jn.traffic.bean;

public class User {

	private String id;
	/**
	 * token is an ordinary field with public accessors, so any code holding a User can read it.
	 */
	private String token;
	private String nickname;
	private String icon;
	/**
	 * leves is used as it stands, a String like the rest.
	 */
	private String leves;
	private String sex;
	/**
	 * score is text, not a number, so any sum or comparison needs a parse that handles null.
	 */
	private String score;
	private String sign;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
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

	public String getLeves() {
		return leves;
	}

	public void setLeves(String leves) {
		this.leves = leves;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
