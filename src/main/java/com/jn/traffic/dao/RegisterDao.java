/*
 * Posts phone, password and sex to register; success keeps nothing from the response.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import com.jn.traffic.common.Constant;

public class RegisterDao extends IDao {

    public RegisterDao(INetResult result) {
        super(result);
    }

    public synchronized void request(String phone, String password, String sex) {
        RequestParams params = new RequestParams();
        // Uses the same UNAME and PWORD field names that the login request sends.
        params.put("UNAME", phone);
        params.put("PWORD", password);
        params.put("SEX", sex);
        // Request code 0 matches the empty success branch.
        postRequest(Constant.URL + "register", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        switch (requestCode) {
        case 0:
            break;

        default:
            break;
        }

    }

}
