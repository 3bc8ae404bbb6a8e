/*
 * Posts a user name and a new password to resetPwd under request code 0. No other field is sent,
 * and the response is ignored here.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class ForgetPasswordDao extends IDao{

	
	public ForgetPasswordDao(INetResult result){
		super(result);
	}
	
	/**
	 * Needs no login, unlike the DAOs that read the user from AppHolder.
	 */
	public synchronized void request(String uname,String pword){
		RequestParams params = new RequestParams();
		params.put("UNAME", uname);
		params.put("PWORD", pword);
		
		postRequest(Constant.URL + "resetPwd", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		
	}
	
	
	
}
