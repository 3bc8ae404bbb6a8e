/*
 * Posts the current user's id to sign with request code 105; success stores nothing from the
 * response.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class SignDao extends IDao {

    public SignDao(INetResult result) {
        super(result);
    }


    public synchronized void request() {
        RequestParams params = new RequestParams();
        // The user id comes from AppHolder, so a user must be set there first.
        params.put("CONSUMER_ID", AppHolder.getInstance().getUser().getId());
        postRequest(Constant.URL + "sign", params, 105);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        switch (requestCode) {
            // Request code 105 completes without reading the response.
            case 105:
                break;

            default:
                break;
        }

    }

}
