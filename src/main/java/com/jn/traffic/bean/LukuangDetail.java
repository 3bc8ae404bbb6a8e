/*
 * Plain holder of three String fields: crossingName, comment and trafficInfo. Each stays null
 * until set, and no setter checks its value.
 */
package com.jn.traffic.bean;

public class LukuangDetail {

	private String crossingName;
	private String comment;
	private String trafficInfo;

	public String getCrossingName() {
		return crossingName;
	}

	public void setCrossingName(String crossingName) {
		this.crossingName = crossingName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getTrafficInfo() {
		return trafficInfo;
	}

	public void setTrafficInfo(String trafficInfo) {
		this.trafficInfo = trafficInfo;
	}

}
