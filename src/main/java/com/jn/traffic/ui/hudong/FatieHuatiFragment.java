/*
 * Posts with the BBS_STATE_HUATI state. After the base handling, every request success, whatever
 * its code, also posts a FatieRefreshEvent.
 */
package com.jn.traffic.ui.hudong;

import com.norrolio.arad.Arad;
import com.jn.traffic.Event.FatieRefreshEvent;
import com.jn.traffic.common.Constant;

public class FatieHuatiFragment extends FatieFragment{

	@Override
	public String getState() {
		return Constant.BBS_STATE_HUATI;
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);
		Arad.bus.post(new FatieRefreshEvent());
	}

}
