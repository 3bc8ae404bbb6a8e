/*
 * Loads the detail of one camera by CAMERA_ID from cameraDetail. It maps the whole response to a
 * LukuangDetail and the response's imgList array into a reused list of Image.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.Image;
import com.jn.traffic.bean.LukuangDetail;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LukuangDao extends IDao {

	/**
	 * Same list instance for the object's lifetime; cleared and refilled on each success.
	 */
	private List<Image> mImas = new ArrayList<>();
	/**
	 * Null until the first successful reply.
	 */
	private LukuangDetail lukuangDetail;

	public LukuangDao(INetResult result) {
		super(result);
	}

	/**
	 * 
	 * @param cameraId 路况id
	 */
	public synchronized void request(String cameraId) {
		RequestParams params = new RequestParams();
		params.put("CAMERA_ID", cameraId);
		// Request code 1 selects the branch in onRequestSuccess.
		postRequest(Constant.URL + "cameraDetail", params, 1);
	}

	public List<Image> getmImas() {
		return mImas;
	}

	public LukuangDetail getLukuangDetail() {
		return lukuangDetail;
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		switch (requestCode) {
		case 1:
			// The detail is mapped from the full response text, while images come only from the
			// imgList node.
			lukuangDetail = JsonUtil.json2pojo(result.toString(), LukuangDetail.class);
			// Clearing before addAll keeps images of a previously loaded camera from mixing in.
			mImas.clear();
			List<Image> data = JsonUtil.node2pojoList(result.findValue("imgList"), Image.class);
			mImas.addAll(data);
			break;

		default:
			break;
		}

	}

}
