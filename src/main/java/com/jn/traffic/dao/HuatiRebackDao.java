/*
 * Posts a comment's detail text, address and topic id for the current user to commentAdd; the
 * success handler stores nothing from the response.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class HuatiRebackDao extends IDao {

    public HuatiRebackDao(INetResult result) {
        super(result);
    }

    /**
     * 向服务器提交评论
     *
     * @param detail
     * @param address
     */
    public synchronized void request(String detail, String address, String topicId) {
        RequestParams params = new RequestParams();
        // The user id comes from AppHolder, so a user must be set there before calling.
        params.put("userId", AppHolder.getInstance().getUser().getId());
        params.put("detail", detail);
        params.put("address", address);
        params.put("topicId", topicId);
        postRequest(Constant.URL + "commentAdd", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        switch (requestCode) {
            // Request code 0 completes without reading anything from the response.
            case 0:
                break;

            default:
                break;
        }

    }

}
