/*
 * Pages through the exposureList endpoint and gathers BaoGuang items into one list that callers
 * read by reference through getmData. firstRequest resets the counter and the list, then fetches
 * page 1. Each later request fetches the next page, and onRequestSuccess appends it and recomputes
 * hasMore.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.BaoGuang;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BaoGuangListDao extends IDao {

	private int currentPage = 0;
	private int totalPage;
	private boolean hasMore = true;
	private List<BaoGuang> mData = new ArrayList<>();

	public BaoGuangListDao(INetResult result) {
		super(result);
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public List<BaoGuang> getmData() {
		return mData;
	}

	public void firstRequest() {
		currentPage = 0;
		mData.clear();
		request();
	}

	public synchronized void request() {
		// Incremented before sending, so currentPage already names the page in flight when its
		// response is compared with totalPage.
		currentPage++;

		RequestParams params = new RequestParams();
		params.put("currentPage", "" + currentPage);
		params.put("showCount", Constant.LIST_COUNT + "");

		postRequest(Constant.URL + "exposureList", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 0) {
			List<BaoGuang> data = JsonUtil.node2pojoList(result.findValue("dataList"), BaoGuang.class);
			mData.addAll(data);

			totalPage = result.findValue("totalPage").asInt();

			// E.g. totalPage 3: after page 2 hasMore is true, after page 3 it is false.
			if (totalPage > currentPage) {
				hasMore = true;
			} else {
				hasMore = false;
			}
		}
	}

}
