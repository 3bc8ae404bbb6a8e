/*
 * Pages through collectList for the STATE value given at construction and collects Huati items in
 * mData. firstRequest clears the list and restarts at page 1. Each request moves to the next page,
 * and onRequestSuccess appends its rows and sets hasMore from totalPage.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.bean.Huati;
import com.jn.traffic.common.Constant;
import com.jn.traffic.util.LoginUtil;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FavorListDao extends IDao {

	private int currentPage = 0;
	private int totalPage;
	private boolean hasMore = true;
	private List<Huati> mData = new ArrayList<>();
	private String type;

	public FavorListDao(INetResult result,String type) {
		super(result);
		
		this.type = type;

	}

	public boolean isHasMore() {
		return hasMore;
	}

	public List<Huati> getmData() {
		return mData;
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
		// USER_ID is added only when logged in; otherwise the request still goes out, just without
		// it, instead of reading a missing user.
		if (LoginUtil.checkLogin()) {

			params.put("USER_ID", AppHolder.getInstance().getUser().getId());
		}
		params.put("STATE", type);

		postRequest(Constant.URL + "collectList", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 0) {
			List<Huati> data = JsonUtil.node2pojoList(result.findValue("dataList"), Huati.class);
			mData.addAll(data);

			// E.g. with totalPage 2, page 1 leaves hasMore true; the next request loads page 2 and
			// sets it false.
			totalPage = result.findValue("totalPage").asInt();

			if (totalPage > currentPage) {
				hasMore = true;
			} else {
				hasMore = false;
			}
		}
	}

}
