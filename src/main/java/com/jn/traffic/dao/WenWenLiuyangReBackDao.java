/*
 * Adds a message-board post by sending the current user's id as USER_ID, the text as DETAIL and an
 * address as ADDRESS to messageboardsAdd with request code 0. The response is not stored.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

/***
 * 问问留言回复 <br>
 * 接口功能 留言信息回复 <br>
 * 请求地址 http://IP：Port/mobile/messageboardsAdd <br>
 */
public class WenWenLiuyangReBackDao extends IDao {

    public WenWenLiuyangReBackDao(INetResult iNetResult) {
        super(iNetResult);
    }

    public synchronized void request(String content ,String address) {
        RequestParams params = new RequestParams();
        // The key here is USER_ID, while the delete request sends the same id as CONSUMER_ID.
        // There is no login check, so AppHolder must hold a user.
        params.put("USER_ID", AppHolder.getInstance().getUser().getId());
        params.put("DETAIL",content);
        params.put("ADDRESS", address);

        postRequest(Constant.URL + "messageboardsAdd",params,0);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

    }

}
