/*
 * Posts one nickname to checkNickName under request code 105 and leaves the response untouched in
 * its empty success callback.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class CheckNickDao extends IDao {

	public CheckNickDao(INetResult result) {
		super(result);
	}

	/**
	 * Needs no logged-in user; only the nickname is sent.
	 */
	public synchronized void checkNick(String nickname) {
		RequestParams params = new RequestParams();
		params.put("NICKNAME", nickname);

		postRequest(Constant.URL + "checkNickName", params, 105);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

	}

}
