/*
 * Fetches the current user's Zhongjiang records of one type from lotteryHisList in a single
 * request and keeps the parsed list for getJiangpins.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.bean.Zhongjiang;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.List;

public class JiangpinDao extends IDao {

	public JiangpinDao(INetResult result) {
		super(result);
	}

	/**
	 * Null until the first successful reply; each reply replaces the whole list rather than
	 * appending to it.
	 */
	private List<Zhongjiang> jiangpins;

	public List<Zhongjiang> getJiangpins() {
		return jiangpins;
	}

	/**
	 * 获取奖品
	 */
	public synchronized void request(String type) {
		RequestParams params = new RequestParams();
		// The user id comes from AppHolder, so a user must be set there first.
		params.put("USER_ID", AppHolder.getInstance().getUser().getId());
		// Page 1 with a page size of 1000, so only the first 1000 records are requested and no
		// further pages are fetched.
		params.put("currentPage", "1");
		params.put("showCount", "1000");
		params.put("TYPES", type);
		postRequest(Constant.URL + "lotteryHisList", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		switch (requestCode) {
		case 0:
			jiangpins = JsonUtil.node2pojoList(result.findValue("dataList"), Zhongjiang.class);
			break;

		default:
			break;
		}

	}

}
