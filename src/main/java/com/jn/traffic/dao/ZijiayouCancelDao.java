/*
 * Cancels a self-drive tour sign-up by posting its id as SELFDRIVINGTOUR_ID to
 * selfDrivingTourRefuse with request code 0. No user id is sent, and the response is not stored.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import com.jn.traffic.common.Constant;

/**
 * 取消报名
 */
public class ZijiayouCancelDao extends IDao {

	public ZijiayouCancelDao(INetResult iNetResult) {
		super(iNetResult);
	}

	public synchronized void request(String id) {
		RequestParams params = new RequestParams();
		params.put("SELFDRIVINGTOUR_ID", id);
		postRequest(Constant.URL + "selfDrivingTourRefuse", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		
	}

}
