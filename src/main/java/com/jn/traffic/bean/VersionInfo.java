/*
 * Plain holder of a version record. versionCode is an int that reads 0 until set, while
 * versionName and content are Strings that stay null until set.
 */
package com.jn.traffic.bean;

public class VersionInfo {

	private int versionCode;
	private String versionName;
	private String content;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
