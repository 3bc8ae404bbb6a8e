/*
 * Fetches the full Lukuang list from cameraList with no parameters, starting at construction, and
 * appends the parsed dataList into one list returned by getmData.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.Lukuang;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LukuangListDao extends IDao {

	private List<Lukuang> mData = new ArrayList<>();

	public LukuangListDao(INetResult result) {
		super(result);
		// The constructor already sends the first request, so callers need not.
		request();
	}

	public List<Lukuang> getmData() {
		return mData;
	}

	/**
	 * 获取路况列表数据
	 */
	public void request() {
		// The list is emptied when the request is sent, not when the reply arrives, so it reads
		// empty until onRequestSuccess fills it.
		mData.clear();
		RequestParams params = new RequestParams();
		postRequest(Constant.URL + "cameraList", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		switch (requestCode) {
		case 0:
			List<Lukuang> list = JsonUtil.node2pojoList(result.findValue("dataList"), Lukuang.class);
			// Appends to the list emptied at send time.
			mData.addAll(list);
			break;
		default:
			break;
		}

	}

}
