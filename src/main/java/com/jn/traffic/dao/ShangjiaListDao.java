/*
 * Fetches all Shangjia entries from shopList with no parameters, starting in the constructor, and
 * appends the parsed dataList into a single list returned by getmData.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.Shangjia;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShangjiaListDao extends IDao {

	private List<Shangjia> mData = new ArrayList<>();

	public ShangjiaListDao(INetResult result) {
		super(result);
		// The constructor already sends the first request.
		request();
	}

	public List<Shangjia> getmData() {
		return mData;
	}

	public void request() {
		// The list is emptied at send time, so it reads empty until the reply arrives.
		mData.clear();
		RequestParams params = new RequestParams();
		postRequest(Constant.URL + "shopList", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		switch (requestCode) {
		case 0:
			List<Shangjia> list = JsonUtil.node2pojoList(result.findValue("dataList"), Shangjia.class);
			// Appends to the list emptied in request.
			mData.addAll(list);
			break;
		default:
			break;
		}

	}

}
