/*
 * For a given top-level category id, fetches two lists from ttglcsdsList: Category entries from
 * cdataList and Disctrict entries from ddataList. Each success refills both lists in place, so
 * references taken from the getters stay valid and show the new content.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.Category;
import com.jn.traffic.bean.Disctrict;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MeishiCategoryDao extends IDao {

	/**
	 * Both lists are created once and are only cleared and refilled afterward.
	 */
	private List<Category> mCategory = new ArrayList<>();
	private List<Disctrict> mDisctrict = new ArrayList<>();

	public MeishiCategoryDao(INetResult result) {
		super(result);
	}

	public List<Category> getmCategory() {
		return mCategory;
	}

	public List<Disctrict> getmDisctrict() {
		return mDisctrict;
	}

	/**
	 * 
	 * @param meishiId
	 *            大类id
	 */
	public synchronized void request(String meishiId) {
		RequestParams params = new RequestParams();
		params.put("BIT_CATEGORY_ID", meishiId);
		// Request code 1 selects the branch in onRequestSuccess.
		postRequest(Constant.URL + "ttglcsdsList", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		switch (requestCode) {
		case 1:
			// Parsing happens before clear, so if node2pojoList throws, the old categories stay.
			List<Category> cate = JsonUtil.node2pojoList(result.findValue("cdataList"), Category.class);
			mCategory.clear();
			mCategory.addAll(cate);
			// If parsing ddataList throws, the categories already hold the new data while the
			// districts keep the old.
			List<Disctrict> dis = JsonUtil.node2pojoList(result.findValue("ddataList"), Disctrict.class);
			mDisctrict.clear();
			mDisctrict.addAll(dis);
			break;

		default:
			break;
		}

	}

}
