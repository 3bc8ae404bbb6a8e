/*
 * Loads two category lists in one call. request posts to ttglcsdsList under code 2, and
 * onRequestSuccess reads cdataList and ddataList from that response and appends them to mCData and
 * mDData. Both lists are handed out by reference and are never cleared, so repeated requests keep
 * adding to them.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.Category;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CategoryListDao extends IDao {

	private List<Category> mCData = new ArrayList<Category>();
	private List<Category> mDData = new ArrayList<Category>();

	public List<Category> getmDData() {
		return mDData;
	}

	public List<Category> getmCData() {
		return mCData;
	}

	public CategoryListDao(INetResult result) {
		super(result);
	}

	public synchronized void request() {
		RequestParams params = new RequestParams();

		postRequest(Constant.URL + "ttglcsdsList", params, 2);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 2) {
			// Both are parsed before either addAll runs, so a failure parsing ddataList leaves
			// both lists unchanged.
			List<Category> cData = JsonUtil.node2pojoList(result.findValue("cdataList"), Category.class);
			List<Category> dData = JsonUtil.node2pojoList(result.findValue("ddataList"), Category.class);
			mCData.addAll(cData);
			mDData.addAll(dData);
		}
	}

}
