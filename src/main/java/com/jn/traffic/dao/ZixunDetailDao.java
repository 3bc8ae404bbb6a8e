/*
 * Fetches one news item's detail by posting INFORMATION_ID to newsDetail, adding USER_ID when
 * logged in. onRequestSuccess maps the news node of the response into the ZixunDetail that
 * getDetail returns.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.bean.ZixunDetail;
import com.jn.traffic.util.LoginUtil;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

/**
 * 资讯详情
 */
public class ZixunDetailDao extends IDao {
	/**
	 * Null until a response with code 0 succeeds. Each later success replaces it.
	 */
	private ZixunDetail detail;
	
	public ZixunDetail getDetail() {
		return detail;
	}

	public ZixunDetailDao(INetResult iNetResult) {
		super(iNetResult);
	}

	public synchronized void request(String newsId) {
		RequestParams params = new RequestParams();
		params.put("INFORMATION_ID", newsId);
		if (LoginUtil.checkLogin()){
			params.put("USER_ID", AppHolder.getInstance().getUser().getId());
		}
		
		postRequest(Constant.URL + "newsDetail", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 0){
			// Jackson's findValue returns the first field named news found anywhere in the
			// response tree, not only at the top level.
			detail = JsonUtil.node2pojo(result.findValue("news"), ZixunDetail.class);
		}
		
	}
}
