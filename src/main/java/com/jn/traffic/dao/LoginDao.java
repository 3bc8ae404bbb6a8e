/*
 * Posts phone and password to login. On success it saves the raw response and a logged-in flag to
 * preferences, builds a User from the data node, stores it in AppHolder and posts it on the Arad
 * bus.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.Arad;
import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.bean.User;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class LoginDao extends IDao {

    public LoginDao(INetResult result) {
        super(result);
    }

    public synchronized void request(String phone, String password) {
        RequestParams params = new RequestParams();
        params.put("UNAME", phone);
        params.put("PWORD", password);
        // Request code 100 must match the case in onRequestSuccess.
        postRequest(Constant.URL + "login", params, 100);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        switch (requestCode) {
        case 100:
            // The whole response is saved as text under save.login before any parsing.
            Arad.preferences.putString("save.login", result.toString());
            Arad.preferences.putBoolean("save.islogin", true);
            // The flush runs before the User is parsed, so both saved values are written even if
            // parsing the data node throws.
            Arad.preferences.flush();
            User user = JsonUtil.node2pojo(result.findValue("data"), User.class);
            AppHolder.getInstance().setUser(user);
            // Bus subscribers receive the User after AppHolder already holds it.
            Arad.bus.post(user);
            break;

        default:
            break;
        }

    }

}
