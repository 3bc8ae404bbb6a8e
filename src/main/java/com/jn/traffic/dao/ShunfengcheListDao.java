/*
 * Pages through Shunfengche entries from freeRideList, filtered by a TYPE value set through
 * setType. firstRequest resets the counter and the list and fetches page 1, and request fetches
 * the next page. Each reply appends dataList and sets hasMore from totalPage.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.Shunfengche;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShunfengcheListDao extends IDao {

	/**
	 * Last page requested; 0 means no page has been requested since the last reset.
	 */
	private int currentPage = 0;
	private boolean hasMore = true;
	private List<Shunfengche> mData = new ArrayList<>();
	private int totalPage;
	/**
	 * Defaults to an empty string, which is sent as TYPE until setType changes it; call
	 * firstRequest after changing it so the list starts over.
	 */
	private String type = "";

	public ShunfengcheListDao(INetResult result) {
		super(result);

	}

	public boolean isHasMore() {
		return hasMore;
	}

	public List<Shunfengche> getmData() {
		return mData;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 第一次请求
	 */
	public void firstRequest() {
		currentPage = 0;
		mData.clear();
		request();
	}


	public synchronized void request() {
		// Incremented before sending, so each call asks for the page after the last one requested.
		currentPage++;
		RequestParams params = new RequestParams();
		params.put("currentPage", "" + currentPage);
		params.put("showCount", Constant.LIST_COUNT + "");
		params.put("TYPE", type);
		postRequest(Constant.URL + "freeRideList", params, 0);

	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		switch (requestCode) {
		case 0:
			List<Shunfengche> data = JsonUtil.node2pojoList(result.findValue("dataList"), Shunfengche.class);
			mData.addAll(data);
			totalPage = result.findValue("totalPage").asInt();
			// Example: totalPage 2 after page 1 gives hasMore true; after page 2 it gives false.
			if (totalPage > currentPage) {
				hasMore = true;
			} else {
				hasMore = false;
			}
			break;

		default:
			break;
		}

	}

}
