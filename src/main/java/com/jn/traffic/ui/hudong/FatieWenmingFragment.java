/*
 * Posts with the state in static type, read when FatieDao is built.
 */
package com.jn.traffic.ui.hudong;

import com.jn.traffic.common.Constant;

public class FatieWenmingFragment extends FatieFragment{

	public static String type = Constant.BBS_STATE_WENMING;
	
	@Override
	public String getState() {
		return type;
	}

}
