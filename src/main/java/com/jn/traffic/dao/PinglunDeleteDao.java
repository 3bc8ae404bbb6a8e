/*
 * Deletes one comment by id for the current user through delComment; success reads nothing from
 * the response.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class PinglunDeleteDao extends IDao {

    public PinglunDeleteDao(INetResult result) {
        super(result);
    }

    /**
     * @param commentId 评论Id
     */
    public synchronized void request(String commentId) {
        RequestParams params = new RequestParams();
        // The user id comes from AppHolder, so a user must be set there first.
        params.put("CONSUMER_ID", AppHolder.getInstance().getUser().getId());
        params.put("COMMENT_ID", commentId);
        // Request code 201 matches the empty branch in onRequestSuccess.
        postRequest(Constant.URL + "delComment", params, 201);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        switch (requestCode) {
        case 201:

            break;

        default:
            break;
        }

    }

}
