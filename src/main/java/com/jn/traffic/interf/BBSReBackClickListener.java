/*
 * Callback interface with one no-argument click method and three integer type codes.
 */
package com.jn.traffic.interf;

public interface BBSReBackClickListener {

	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;

	public void onClick();

}
