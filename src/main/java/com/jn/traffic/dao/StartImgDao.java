/*
 * Asks getLoadingPic for a loading image and keeps the text of the reply's img field for
 * getImgUrl.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import com.jn.traffic.common.Constant;

public class StartImgDao extends IDao {

	/**
	 * Null until a reply arrives.
	 */
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public StartImgDao(INetResult result) {
		super(result);

	}

	public synchronized void request() {
		RequestParams params = new RequestParams();
		postRequest(Constant.URL + "getLoadingPic", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		// Set for any request code without a switch; request here posts only code 1.
		imgUrl = result.findValue("img").asText();

	}

}
