/*
 * Plain holder of an id, a position and a trafficInfo text. All four are Strings that stay null
 * until set.
 */
package com.jn.traffic.bean;

public class Lukuang {

	private String id;
	/**
	 * The position is stored as text, so callers parse it and must cope with null.
	 */
	private String latitude;
	private String longitude;
	private String trafficInfo;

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

	public String getTrafficInfo() {
		return trafficInfo;
	}

	public void setTrafficInfo(String trafficInfo) {
		this.trafficInfo = trafficInfo;
	}

}
