/*
 * Performs a shake request for the current user and keeps the parsed result. request posts
 * CONSUMER_ID to the shake endpoint with code 0. onRequestSuccess maps the whole response node to
 * a Yaoyiyao, which getYaoyiyao then returns.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.bean.Yaoyiyao;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

/***
 * 摇一摇功能 <br>
 * 提交请求 http://IP：Port/mobile/shake <br>
 * 必填字段如下：<br>
 * CONSUMER_ID<br>
 */
public class YaoyiyaoDao extends IDao {

    /**
     * Null until a response with request code 0 succeeds. Each later success replaces it.
     */
    private Yaoyiyao yaoyiyao;

    public YaoyiyaoDao(INetResult iNetResult) {
        super(iNetResult);

    }

    public Yaoyiyao getYaoyiyao() {
        return yaoyiyao;
    }

    public synchronized void request() {

        RequestParams params = new RequestParams();
        params.put("CONSUMER_ID", AppHolder.getInstance().getUser().getId());

        postRequest(Constant.URL + "shake", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode)
            throws IOException {
        // Only code 0, the code request uses, is mapped. Any other code leaves the previous result
        // in place.
        if (requestCode == 0) {
            yaoyiyao = JsonUtil.node2pojo(result, Yaoyiyao.class);
        }
    }

}
