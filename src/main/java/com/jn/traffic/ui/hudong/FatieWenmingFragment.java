package com.jn.traffic.ui.hudong;

public class FatieWenmingFragment extends FatieFragment{

	/**
	 * Static and non-final, so it is read once when each instance creates its FatieDao.
	 */
	public static String type = "2";
	
	@Override
	public String getState() {
		return type;
	}

}
