/*
 * Loads the lottery list, filtered by a STATE fixed at construction. It can load page by page
 * through firstRequest and request, or in one go through requestNopage. Both paths post to
 * lotteryList with code 102. For that code, onRequestSuccess appends the parsed dataList to mData
 * and sets hasMore from totalPage.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.Zhongjiang;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 中奖列表
 */
public class ZhongjiangListDao extends IDao {
	private int currentPage = 0;
	private int totalPage;
	private boolean hasMore = true;
	private String state;

	private List<Zhongjiang> mData = new ArrayList<Zhongjiang>();

	public boolean isHasMore() {
		return hasMore;
	}

	public List<Zhongjiang> getmData() {
		return mData;
	}

	public ZhongjiangListDao(INetResult iNetResult, String state) {
		super(iNetResult);
		this.state = state;
	}

	public void firstRequest() {
		currentPage = 0;
		mData.clear();
		request();
	}

	public synchronized void request() {
		currentPage++;
		RequestParams params = new RequestParams();
		params.put("currentPage", "" + currentPage);
		params.put("showCount", Constant.LIST_COUNT + "");
		params.put("STATE", state);
		postRequest(Constant.URL + "lotteryList", params,
				102);
	}

	/**
	 * 不分页，一次获取全部中奖列表
	 */
	public synchronized void requestNopage() {
		// Records the single large request as page 1, so hasMore compares totalPage against 1. If
		// the response reports totalPage 1, hasMore becomes false. A later call to request would
		// then ask for page 2.
		currentPage = 1;
		mData.clear();
		RequestParams params = new RequestParams();
		params.put("currentPage", "1");
		params.put("showCount", "10000");
		params.put("STATE", state);
		postRequest(Constant.URL + "lotteryList", params,
				102);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 102) {// 获取列表
			List<Zhongjiang> data = JsonUtil.node2pojoList(
					result.findValue("dataList"), Zhongjiang.class);
			mData.addAll(data);
			totalPage = result.findValue("totalPage").asInt();
			// For example, totalPage 4 with currentPage 2 keeps hasMore true, and currentPage 4
			// sets it false.
			if (totalPage > currentPage) {
				hasMore = true;
			} else {
				hasMore = false;
			}
		}
	}
}
