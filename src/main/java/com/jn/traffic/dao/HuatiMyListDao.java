/*
 * Pages through a list of Huati items filtered by a state string, posting to userTopicList and
 * appending each page's dataList to one shared list. firstRequest resets the page counter and the
 * list, then fetches page 1. Each later request call fetches the next page. onRequestSuccess
 * compares the server's totalPage with the page just requested to set hasMore, which callers read
 * before asking for more.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.bean.Huati;
import com.jn.traffic.util.LoginUtil;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HuatiMyListDao extends IDao {

    /**
     * Last page number requested; starts at 0 so the first request increments it to 1.
     */
    private int currentPage = 0;
    /**
     * Stays true until a reply shows totalPage is not greater than currentPage; firstRequest does
     * not reset it.
     */
    private boolean hasMore = true;
    /**
     * Accumulates items across pages; the getter returns this same list, so callers see later
     * appends.
     */
    private List<Huati> mData = new ArrayList<>();
    private int totalPage;

    /**
     * STATE filter sent with every page request; fixed at construction.
     */
    private String state;

    public HuatiMyListDao(INetResult result, String state) {
        super(result);
        this.state = state;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<Huati> getmData() {
        return mData;
    }

    /**
     * 第一次请求
     */
    public void firstRequest() {
        currentPage = 0;
        mData.clear();
        request();
    }


    /**
     * currentPage is advanced before the post, so each call asks for the next page even if the
     * previous reply has not arrived.
     */
    public synchronized void request() {
        currentPage++;
        RequestParams params = new RequestParams();
        params.put("currentPage", "" + currentPage);
        params.put("showCount", Constant.LIST_COUNT + "");
        // USER_ID is sent only when LoginUtil reports a logged-in user.
        if (LoginUtil.checkLogin())
            params.put("USER_ID", AppHolder.getInstance().getUser().getId());
        params.put("STATE", state);
        // Request code 0 tags this call so onRequestSuccess takes the matching branch.
        postRequest(Constant.URL + "userTopicList", params, 0);

    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        switch (requestCode) {
            case 0:
                List<Huati> data = JsonUtil.node2pojoList(result.findValue("dataList"), Huati.class);
                mData.addAll(data);
                totalPage = result.findValue("totalPage").asInt();
                // Example: totalPage 3 after page 2 gives hasMore true; after page 3 it gives
                // false.
                if (totalPage > currentPage) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                break;

            default:
                break;
        }

    }

}
