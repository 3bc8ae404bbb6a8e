/*
 * Carries one public type string, starting empty rather than null.
 */
package com.jn.traffic.bean;

public class ShunfengcheResult {
	public String type = "";
}
