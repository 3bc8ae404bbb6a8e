/*
 * Reports one view of a video by posting its id as VIDEO_ID to the videoBrowseCount endpoint with
 * request code 3. onRequestSuccess keeps nothing from the response.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import com.jn.traffic.common.Constant;

/**
 * 视频浏览次数
 */
public class VedioCheckDao extends IDao {

	public VedioCheckDao(INetResult iNetResult) {
		super(iNetResult);
	}

	public synchronized void request(String videoId) {
		RequestParams params = new RequestParams();
		params.put("VIDEO_ID", videoId);

		postRequest(Constant.URL + "videoBrowseCount", params, 3);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {

	}

}
