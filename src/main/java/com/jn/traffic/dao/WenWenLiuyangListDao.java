/*
 * Pages through the message-board list and accumulates results in mData. firstRequest resets the
 * counter and list, and request asks messageboardsList for the next page. onRequestSuccess appends
 * the parsed dataList and sets hasMore by comparing totalPage with the page just requested.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.WenWenLiuyang;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 问问留言列表
 */
public class WenWenLiuyangListDao extends IDao{
	private int currentPage = 0;
	private int totalPage;
	private boolean hasMore = true;
	/**
	 * Fixed at construction. When it is null, the USER_ID parameter is left out of every page
	 * request.
	 */
	private String USER_ID;

	private List<WenWenLiuyang> mData = new ArrayList<WenWenLiuyang>();

	public boolean isHasMore() {
		return hasMore;
	}

	public List<WenWenLiuyang> getmData() {
		return mData;
	}

	public WenWenLiuyangListDao(INetResult iNetResult, String USER_ID) {
		super(iNetResult);
		this.USER_ID = USER_ID;
	}

	public void firstRequest() {
		currentPage = 0;
		mData.clear();
		request();
	}

	public synchronized void request() {
		// Incremented before sending, so the first call after firstRequest asks for page 1. With
		// totalPage 2, hasMore turns false after the second page arrives.
		currentPage++;
		RequestParams params = new RequestParams();
		params.put("currentPage", "" + currentPage);
		params.put("showCount", Constant.LIST_COUNT + "");
		if (USER_ID != null){
			params.put("USER_ID", USER_ID);
		}

		postRequest(Constant.URL + "messageboardsList", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		List<WenWenLiuyang> data = JsonUtil
				.node2pojoList(result.findValue("dataList"), WenWenLiuyang.class);
		mData.addAll(data);
		totalPage = result.findValue("totalPage").asInt();
		hasMore = totalPage > currentPage;
	}
}
