/*
 * Deletes one message-board entry by posting the current user's id as CONSUMER_ID and the entry id
 * as MESSAGEBOARDS_ID to delMessageboards with request code 201. onRequestSuccess keeps nothing,
 * so no list data is updated here.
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
 * 问问留言删除 <br>
 * 接口功能 删除留言信息 <br>
 * 请求地址 http://IP：Port/mobile/delMessageboards <br>
 */
public class WenWenLiuyangDeleteDao extends IDao
{

    public WenWenLiuyangDeleteDao(INetResult iNetResult)
    {
        super(iNetResult);
    }

    public synchronized void request(String messageboardsid)
    {
        RequestParams params = new RequestParams();
        // Unlike the list DAOs, there is no LoginUtil check, so AppHolder must hold a user before
        // this runs.
        params.put("CONSUMER_ID", AppHolder.getInstance().getUser().getId());
        params.put("MESSAGEBOARDS_ID", messageboardsid);

        postRequest(Constant.URL + "delMessageboards", params, 201);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException
    {
    }

}
