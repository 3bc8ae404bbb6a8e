/*
 * Sends an edited nickname, and optionally a new icon stream, for the current user to the
 * editUserInfo endpoint as one POST with request code 0. onRequestSuccess ignores the response.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;

/**
 * 修改用户信息
 */
public class UserInfoDao extends IDao{

	public UserInfoDao(INetResult iNetResult) {
		super(iNetResult);
	}

	public synchronized void request(String name, InputStream icon) {
    	RequestParams params = new RequestParams();
    	// Forces a multipart body even when no icon is added, so the request is encoded the same
    	// way with or without an image.
    	params.setForceMultipartEntityContentType(true);
		params.put("CONSUMER_ID", AppHolder.getInstance().getUser().getId());
		params.put("NICKNAME", name);
		if(icon != null)
			params.put("ICON", icon);
		
		postRequest(Constant.URL + "editUserInfo", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {

	}

}
