/*
 * Submits a self-drive tour sign-up by posting the caller-supplied user, merchant, category,
 * district, head count, plate number, name and phone to addSelfDrivingTour with request code 1.
 * The response is not stored.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import com.jn.traffic.common.Constant;

/**
 * 报名
 */
public class ZijiayouBaomingDao extends IDao {

	public ZijiayouBaomingDao(INetResult iNetResult) {
		super(iNetResult);
	}

	public synchronized void request(String USER_ID, String MERCHANT_ID, 
			String CATEGORY_ID, String DISTRICT_ID, String num, String PLATENUM,
			String NAME, String PHONE) {
		RequestParams params = new RequestParams();
		// Argument names differ from the keys sent: USER_ID goes out as CONSUMER_ID, and num goes
		// out as the lowercase key number.
		params.put("CONSUMER_ID", USER_ID);
		params.put("MERCHANT_ID", MERCHANT_ID);
		params.put("CATEGORY_ID", CATEGORY_ID);
		params.put("DISTRICT_ID", DISTRICT_ID);
		params.put("number", num);
		params.put("PLATENUM", PLATENUM);
		params.put("NAME", NAME);
		params.put("PHONE", PHONE);
		
		
		postRequest(Constant.URL + "addSelfDrivingTour", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		
	}

}
