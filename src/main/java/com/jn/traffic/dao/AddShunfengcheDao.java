/*
 * Posts a new entry to the addFreeRide endpoint under request code 1. The user id fixed at
 * construction and the form fields passed to request go out as one parameter set. The success
 * callback does nothing with the response.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class AddShunfengcheDao extends IDao {

	/**
	 * Sent as PBUSERID on every request from this instance.
	 */
	private String userid;
	public AddShunfengcheDao(INetResult result,String userid) {
		super(result);
		this.userid = userid;
	}

	public synchronized void request(String type,String address,String number,String formadd,String toadd,String begintime,String endtime,String cphone,String comment,String numbers){
		RequestParams params = new RequestParams();
		params.put("PBUSERID", userid);
		params.put("TYPE", type);
		params.put("ADDRESS", address);
		params.put("FORMADD", formadd);
		params.put("TOADD", toadd);
		params.put("BEGINTIME", begintime);
		params.put("ENDTIME", endtime);
		params.put("CPHONE", cphone);
		params.put("COMMENT", comment);
		params.put("NUMBERS", numbers);
		
		postRequest(Constant.URL + "addFreeRide", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

	}

}
