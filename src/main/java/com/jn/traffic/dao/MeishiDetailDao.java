/*
 * Fetches one merchant detail by MERCHANT_ID from ttshopDetail and maps the entire response node
 * to a MeishiDetail.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.MeishiDetail;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class MeishiDetailDao extends IDao {

    /**
     * Null until the first successful reply; replaced on each later one.
     */
    private MeishiDetail mDetail;

    public MeishiDetailDao(INetResult result) {
        super(result);
    }

    public MeishiDetail getmDetail() {
        return mDetail;
    }

    /**
     * @param meishiId 美食id
     */
    public synchronized void request(String meishiId) {
        RequestParams params = new RequestParams();
        params.put("MERCHANT_ID", meishiId);
        // Request code 1 selects the branch in onRequestSuccess.
        postRequest(Constant.URL + "ttshopDetail", params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        switch (requestCode) {
        case 1:
            // Maps the whole response node, not a child node.
            mDetail = JsonUtil.node2pojo(result, MeishiDetail.class);
            break;

        default:
            break;
        }

    }

}
