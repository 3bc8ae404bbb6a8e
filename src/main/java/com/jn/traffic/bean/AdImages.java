/*
 * Plain mutable holder of five String fields for one ad image entry. There are no checks or
 * defaults, so every field stays null until its setter runs.
 */
package com.jn.traffic.bean;

public class AdImages {

	private String img;
	private String url;
	private String title;
	private String remark;
	/**
	 * Its underscore name makes the accessors getCarousel_id and setCarousel_id, so renaming the
	 * field changes the bean property name too.
	 */
	private String carousel_id;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCarousel_id() {
		return carousel_id;
	}

	public void setCarousel_id(String carousel_id) {
		this.carousel_id = carousel_id;
	}

}
