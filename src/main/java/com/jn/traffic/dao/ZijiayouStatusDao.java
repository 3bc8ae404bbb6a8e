/*
 * Queries a user's self-drive tour sign-up status for one merchant. The user id is fixed at
 * construction, and request adds the merchant id and posts to selfDrivingTourQuery with code 0.
 * onRequestSuccess maps the whole response into the ZijiayouStatuts that getmStatus returns.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.ZijiayouStatuts;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

/**
 * 自驾游报名状态
 */
public class ZijiayouStatusDao extends IDao {
	/**
	 * Null until a response with code 0 succeeds. A later query for another merchant overwrites
	 * it.
	 */
	private ZijiayouStatuts mStatus;
	private String mUserid;

	public ZijiayouStatuts getmStatus() {
		return mStatus;
	}

	public ZijiayouStatusDao(INetResult iNetResult, String userid) {
		super(iNetResult);
		mUserid = userid;
	}

	public synchronized void request(String merchantid) {
		RequestParams params = new RequestParams();
		params.put("CONSUMER_ID", mUserid);
		params.put("MERCHANT_ID", merchantid);

		postRequest(Constant.URL + "selfDrivingTourQuery", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 0){
			mStatus = JsonUtil.node2pojo(result, ZijiayouStatuts.class);
		}
	}

}
