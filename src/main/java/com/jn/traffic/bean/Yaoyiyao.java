/*
 * Plain bean holding two strings, shake and img, through getters and setters; both start null.
 */
package com.jn.traffic.bean;

public class Yaoyiyao {

	private String shake;
	private String img;

	public String getShake() {
		return shake;
	}

	public void setShake(String shake) {
		this.shake = shake;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

}
