/*
 * Posts the current user's id, a state value and a topic id to the acceptEdit endpoint with
 * request code 105. Nothing from the response is kept.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class VoteDao extends IDao {

    public VoteDao(INetResult iNetResult) {
        super(iNetResult);
    }

    public synchronized void request(String state, String id) {
        RequestParams params = new RequestParams();
        // Reads the user from AppHolder without any login check, so a user must already be held
        // there when request is called.
        params.put("userId", AppHolder.getInstance().getUser().getId());
        params.put("state", state);
        params.put("topicId", id);

        postRequest(Constant.URL + "acceptEdit", params, 105);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode)
            throws IOException {

    }

}
