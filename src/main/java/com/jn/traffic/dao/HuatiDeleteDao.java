/*
 * Deletes one topic by posting the current user's id and the TOPIC_ID to delTopic under request
 * code 201. The response is not parsed here.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class HuatiDeleteDao extends IDao {

	public HuatiDeleteDao(INetResult result) {
		super(result);
	}

	public synchronized void request(String id) {
		RequestParams params = new RequestParams();
		// A logged-in user must be present in AppHolder before this call.
		params.put("CONSUMER_ID", AppHolder.getInstance().getUser().getId());
		params.put("TOPIC_ID", id);

		postRequest(Constant.URL + "delTopic", params, 201);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

	}

}
