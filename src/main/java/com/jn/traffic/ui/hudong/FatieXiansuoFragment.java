/*
 * Posts with the BBS_STATE_XIANSUO state; nothing else is changed.
 */
package com.jn.traffic.ui.hudong;

import com.jn.traffic.common.Constant;

public class FatieXiansuoFragment extends FatieFragment{

	@Override
	public String getState() {
		return Constant.BBS_STATE_XIANSUO;
	}


}
