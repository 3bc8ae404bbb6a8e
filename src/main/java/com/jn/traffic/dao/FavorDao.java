/*
 * Adds or removes a collected item for the logged-in user. addFavor posts target id, title and
 * type to addCollect under code 103. delFavor posts the target id to delCollect under code 104.
 * Neither response is parsed here.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class FavorDao extends IDao {

	public FavorDao(INetResult result) {
		super(result);
	}

	public synchronized void addFavor(String targetId,String targetTitle,String type) {
		RequestParams params = new RequestParams();
		params.put("TARGET_ID", targetId);
		params.put("TARGET_TITLE", targetTitle);
		params.put("TYPE", type);
		params.put("USER_ID", AppHolder.getInstance().getUser().getId());

		postRequest(Constant.URL + "addCollect", params, 103);
	}

	public synchronized void delFavor(String id) {
		RequestParams params = new RequestParams();
		// Removal needs only the target id; title and type are not sent.
		params.put("TARGET_ID", id);
		params.put("USER_ID", AppHolder.getInstance().getUser().getId());

		postRequest(Constant.URL + "delCollect", params, 104);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

	}

}
