/*
 * Mutable holder for one entry with its poster and trip details. All twelve fields are Strings
 * that stay null until set, and the setters do no checks.
 */
package com.jn.traffic.bean;

public class Shunfengche {

	private String type;
	/**
	 * The user_ prefixed fields keep their underscores in the accessor names, for example
	 * getUser_icon and setUser_nickname.
	 */
	private String user_icon;
	private String user_nickname;
	private String user_sex;
	/**
	 * formadd and toadd are plain text. Nothing here checks that either is present.
	 */
	private String formadd;
	private String toadd;
	/**
	 * bigintime and endtime are Strings, so nothing here orders them or checks that one comes
	 * before the other. Any comparison needs parsing first.
	 */
	private String bigintime;
	private String endtime;
	private String comment;
	/**
	 * numbers is text even though it reads like a count, so any arithmetic needs a parse and must
	 * handle null.
	 */
	private String numbers;
	private String createtime;
	/**
	 * cphone is stored and returned unchanged, with no format check.
	 */
	private String cphone;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUser_icon() {
		return user_icon;
	}

	public void setUser_icon(String user_icon) {
		this.user_icon = user_icon;
	}

	public String getUser_nickname() {
		return user_nickname;
	}

	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}

	public String getUser_sex() {
		return user_sex;
	}

	public void setUser_sex(String user_sex) {
		this.user_sex = user_sex;
	}

	public String getFormadd() {
		return formadd;
	}

	public void setFormadd(String formadd) {
		this.formadd = formadd;
	}

	public String getToadd() {
		return toadd;
	}

	public void setToadd(String toadd) {
		this.toadd = toadd;
	}

	public String getBigintime() {
		return bigintime;
	}

	public void setBigintime(String bigintime) {
		this.bigintime = bigintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getNumbers() {
		return numbers;
	}

	public void setNumbers(String numbers) {
		this.numbers = numbers;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCphone() {
		return cphone;
	}

	public void setCphone(String cphone) {
		this.cphone = cphone;
	}

}
