/*
 * Pages through commentList for the topic id given at construction and gathers HuatiBack rows in
 * mData. firstRequest resets to page 1 with an empty list. Each request advances currentPage, and
 * onRequestSuccess appends that page and derives hasMore from totalPage.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.HuatiBack;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HuatiDetailDao extends IDao {

	private String topicId;

	private int currentPage = 0;
	private int totalPage;
	private boolean hasMore = true;
	private List<HuatiBack> mData;

	public HuatiDetailDao(INetResult result, String topicId) {
		super(result);
		this.topicId = topicId;
		// Created once here and later only cleared, so the list returned by getmData remains the
		// same object across reloads.
		mData = new ArrayList<>();

	}

	public boolean isHasMore() {
		return hasMore;
	}

	public List<HuatiBack> getmData() {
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
		params.put("TOPIC_ID", topicId);

		postRequest(Constant.URL + "commentList", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 0) {
			List<HuatiBack> data = JsonUtil.node2pojoList(result.findValue("dataList"), HuatiBack.class);
			mData.addAll(data);

			totalPage = result.findValue("totalPage").asInt();

			// E.g. totalPage 1 with currentPage 1 sets hasMore false at once; totalPage 0 for a
			// topic with no comments does too.
			if (totalPage > currentPage) {
				hasMore = true;
			} else {
				hasMore = false;
			}
		}
	}

}
