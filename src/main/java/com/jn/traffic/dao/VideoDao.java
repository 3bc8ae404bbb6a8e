/*
 * Loads the video list one page at a time and accumulates the pages in mData. firstRequest resets
 * the page counter and empties the list, then calls request. Each request asks the videoList
 * endpoint for the next page. onRequestSuccess appends the parsed dataList and recomputes hasMore
 * from totalPage.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.bean.VideoAO;
import com.jn.traffic.util.LoginUtil;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public class VideoDao extends IDao {
	private int currentPage = 0;
	private int totalPage;
	private boolean hasMore = true;
	private String state;

	private List<VideoAO> mData = new ArrayList<VideoAO>();

	public boolean isHasMore() {
		return hasMore;
	}

	public List<VideoAO> getmData() {
		return mData;
	}

	public VideoDao(INetResult iNetResult) {
		super(iNetResult);
	}

	public void firstRequest() {
		currentPage = 0;
		mData.clear();
		request();
	}

	public synchronized void request() {
		// Incremented before the parameters are built. The first call after firstRequest therefore
		// sends page 1, and onRequestSuccess compares totalPage against the page that was just
		// asked for.
		currentPage++;
		RequestParams params = new RequestParams();
		params.put("state", state);
		params.put("currentPage", "" + currentPage);
		params.put("showCount", Constant.LIST_COUNT + "");
		if (LoginUtil.checkLogin()) {
			params.put("USER_ID", AppHolder.getInstance().getUser().getId());
		}

		postRequest(Constant.URL + "videoList", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		List<VideoAO> data = JsonUtil
				.node2pojoList(result.findValue("dataList"), VideoAO.class);
		mData.addAll(data);
		totalPage = result.findValue("totalPage").asInt();
		// With totalPage 3, the responses for pages 1 and 2 leave hasMore true, and the response
		// for page 3 sets it false.
		hasMore = totalPage > currentPage;
	}
}
