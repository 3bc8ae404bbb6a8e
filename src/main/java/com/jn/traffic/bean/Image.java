/*
 * One image path, relative to the server. It is Serializable so Image lists travel in Intent
 * extras.
 */
package com.jn.traffic.bean;

import java.io.Serializable;

public class Image implements Serializable {

	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

}
