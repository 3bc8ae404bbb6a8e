/*
 * Asks sendSms to send a code to a mobile number and keeps the code text returned in the response.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import com.jn.traffic.common.Constant;

public class PhoneCodeDao extends IDao {

    /**
     * Null until a reply with request code 101 arrives; it then holds the text of the response's
     * code field.
     */
    private String code;

    public PhoneCodeDao(INetResult result) {
        super(result);
    }

    public String getCode() {
        return code;
    }

    public synchronized void request(String phone) {
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        // Request code 101 must match the case in onRequestSuccess.
        postRequest(Constant.URL + "sendSms", params, 101);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        switch (requestCode) {
        case 101:
            // Jackson's findValue returns the first code field found anywhere in the response
            // tree.
            code = result.findValue("code").asText();
            break;

        default:
            break;
        }

    }

}
