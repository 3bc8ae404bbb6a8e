/*
 * Mutable bean of eight string fields with one getter and setter each. No field has a default, so
 * every value is null until its setter runs. Even joinCount and the id fields are kept as strings.
 */
package com.jn.traffic.bean;

public class ZijiayouStatuts {

	private String name;
	/**
	 * Held as a string, not a number, so any arithmetic on it needs parsing by the caller first,
	 * and a null or non-numeric value must be handled there.
	 */
	private String joinCount;
	private String joinResult;
	private String selfdrivingtourid;
	private String platenum;
	private String phone;
	private String number;
	private String merchantid;


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(String joinCount) {
		this.joinCount = joinCount;
	}

	public String getJoinResult() {
		return joinResult;
	}

	public void setJoinResult(String joinResult) {
		this.joinResult = joinResult;
	}

	public String getSelfdrivingtourid() {
		return selfdrivingtourid;
	}

	public void setSelfdrivingtourid(String selfdrivingtourid) {
		this.selfdrivingtourid = selfdrivingtourid;
	}

	public String getPlatenum() {
		return platenum;
	}

	public void setPlatenum(String platenum) {
		this.platenum = platenum;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getMerchantid() {
		return merchantid;
	}

	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}

}
