package com.jn.traffic.ui.hudong;

public class FatieXiansuoFragment extends FatieFragment{

	@Override
	public String getState() {
		// State "1" is read once in onCreate to build this fragment's FatieDao.
		return "1";
	}


}
