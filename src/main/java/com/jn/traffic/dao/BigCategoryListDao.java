/*
 * Fetches the ttBigCategoryList endpoint with no parameters under request code 1 and appends the
 * returned dataList items to mData. Nothing clears mData, so each call to request adds to what
 * earlier calls loaded.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.BigCategory;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BigCategoryListDao extends IDao {

	private List<BigCategory> mData = new ArrayList<BigCategory>();

	

	public List<BigCategory> getmData() {
		return mData;
	}

	/**
	 * Replaces the list object itself; later responses append into whatever list was set here.
	 */
	public void setmData(List<BigCategory> mData) {
		this.mData = mData;
	}

	public BigCategoryListDao(INetResult result) {
		super(result);
	}

	public synchronized void request() {
		RequestParams params = new RequestParams();
		postRequest(Constant.URL + "ttBigCategoryList", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

		if (requestCode == 1) {
			List<BigCategory> data = JsonUtil.node2pojoList(result.findValue("dataList"), BigCategory.class);
			mData.addAll(data);
		}

	}

}
