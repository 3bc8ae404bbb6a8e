/*
 * Fetches the online driver list for a user id fixed at construction. request posts that id as
 * CONSUMER_ID to getOnlineDriver with code 1. Each successful response replaces the contents of
 * mData with the parsed dataList.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.Cheyou;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ZaixianCheyouDao extends IDao {
	private String userid;
	private List<Cheyou> mData = new ArrayList<Cheyou>();

	public ZaixianCheyouDao(INetResult iNetResult, String userid) {
		super(iNetResult);
		this.userid = userid;
	}

	public List<Cheyou> getmData() {
		return mData;
	}

	public synchronized void request() {
		RequestParams params = new RequestParams();
		params.put("CONSUMER_ID", userid);

		postRequest(Constant.URL + "getOnlineDriver", params,
				1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		// Clearing first makes the list hold only the latest response instead of accumulating
		// across calls as the paged DAOs do.
		mData.clear();
		List<Cheyou> data = JsonUtil.node2pojoList(result.findValue("dataList"),
				Cheyou.class);
		mData.addAll(data);
	}

}
