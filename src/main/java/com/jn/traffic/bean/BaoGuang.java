/*
 * Plain mutable holder for one record: five String fields plus a list of Image entries. Every
 * field starts null, and the setters store values with no checks.
 */
package com.jn.traffic.bean;

import java.util.List;

public class BaoGuang {

	private String warn;
	private String createtime;
	private String plates;
	private String address;
	private String reason;
	/**
	 * The setter stores the given list reference as is, and the getter returns that same list.
	 * Edits made through either side therefore show in both.
	 */
	private List<Image> imgList;

	public String getWarn() {
		return warn;
	}

	public void setWarn(String warn) {
		this.warn = warn;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getPlates() {
		return plates;
	}

	public void setPlates(String plates) {
		this.plates = plates;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public List<Image> getImgList() {
		return imgList;
	}

	public void setImgList(List<Image> imgList) {
		this.imgList = imgList;
	}

}
