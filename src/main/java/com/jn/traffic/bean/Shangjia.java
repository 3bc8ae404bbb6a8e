/*
 * Plain holder of an id, a position and a type. All four are Strings that stay null until set.
 */
package com.jn.traffic.bean;

public class Shangjia {

	private String id;
	/**
	 * The coordinates are text, so callers parse them before any map or distance use.
	 */
	private String latitude;
	private String longitude;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
