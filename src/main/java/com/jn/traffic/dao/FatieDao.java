/*
 * Uploads a new topic to topicAdd as a multipart form. It sends the user id, the state fixed at
 * construction, an address, a detail text and up to four input streams. Each null stream is
 * skipped, so any subset of the four slots may be sent. The response is not handled here.
 */
package com.jn.traffic.dao;

import android.util.Log;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;

public class FatieDao extends IDao {

	private String state;

	public FatieDao(INetResult result, String state) {
		super(result);
		this.state = state;
	}

	public synchronized void request(String address, String detail, InputStream file1, InputStream file2, InputStream file3, InputStream file4) {
		RequestParams params = new RequestParams();
		// Forces multipart even when no stream is attached, so the server receives the same
		// content type either way.
		params.setForceMultipartEntityContentType(true);

		params.put("userId", AppHolder.getInstance().getUser().getId());
		params.put("state", state);
		params.put("address", address);
		params.put("detail", detail);

		if (file1 != null) {
			params.put("myfiles1", file1);
			Log.d("mylog", "file1:" + file1);
		}
		if (file2 != null) {
			params.put("myfiles2", file2);
			Log.d("mylog", "file2:" + file2);
		}
		if (file3 != null) {
			params.put("myfiles3", file3);
			Log.d("mylog", "file3:" + file3);
		}
		if (file4 != null) {
			params.put("myfiles4", file4);
			Log.d("mylog", "file4:" + file4);
		}

		postRequest(Constant.URL + "topicAdd", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

	}

}
