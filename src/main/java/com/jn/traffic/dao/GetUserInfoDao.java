/*
 * Refreshes the cached user. request sends the current user's id to getUserInfoById, and
 * onRequestSuccess parses the data node into a User and stores it back in AppHolder.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.bean.User;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class GetUserInfoDao extends IDao {

	public GetUserInfoDao(INetResult result) {
		super(result);
	}

	public synchronized void request() {
		RequestParams params = new RequestParams();
		params.put("CONSUMER_ID", AppHolder.getInstance().getUser().getId());

		postRequest(Constant.URL + "getUserInfoById", params, 0);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if(requestCode == 0){
			User user = JsonUtil.node2pojo(result.findValue("data"), User.class);
			
			// Replaces the whole User object, so code still holding the old instance keeps its
			// stale values.
			AppHolder.getInstance().setUser(user);
		}
	}

}
