/*
 * Loads one shop by SHOP_ID from shopDetail. It maps the whole response to a Shop and the imgList
 * array into a reused Image list.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.Image;
import com.jn.traffic.bean.Shop;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShopDao extends IDao {

	/**
	 * Same instance for the object's lifetime; cleared and refilled on each success.
	 */
	private List<Image> mImas = new ArrayList<>();
	private Shop shop;

	public ShopDao(INetResult result) {
		super(result);
	}

	public List<Image> getmImas() {
		return mImas;
	}

	public Shop getShop() {
		return shop;
	}

	public synchronized void request(String shopId) {
		RequestParams params = new RequestParams();
		params.put("SHOP_ID", shopId);
		// Request code 1 selects the branch in onRequestSuccess.
		postRequest(Constant.URL + "shopDetail", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		switch (requestCode) {
		case 1:
			// The Shop is mapped from the full response text, while images come only from imgList.
			shop = JsonUtil.json2pojo(result.toString(), Shop.class);
			// Clearing before addAll keeps images of an earlier shop from remaining.
			mImas.clear();
			List<Image> data = JsonUtil.node2pojoList(result.findValue("imgList"), Image.class);
			mImas.addAll(data);
			break;

		default:
			break;
		}

	}

}
