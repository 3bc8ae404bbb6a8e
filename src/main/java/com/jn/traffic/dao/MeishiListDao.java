/*
 * Pages through Meishi items from ttglList, filtered by top-level category, category and district.
 * The constructor starts at page 1 with empty filters. firstRequest and refreshRequest reset the
 * page counter and the list before fetching page 1, while request alone fetches the next page with
 * whatever filters the caller passes. Each reply appends to one list and sets hasMore by comparing
 * totalPage with the page just requested.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.Meishi;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MeishiListDao extends IDao {

    private int currentPage = 0;
    private boolean hasMore = true;
    private List<Meishi> mData = new ArrayList<>();
    private int totalPage;
    /**
     * Stored at construction, but request reads its argument rather than this field.
     */
    private String bigCategory;

    public MeishiListDao(INetResult result, String bigCategory) {
        super(result);
        this.bigCategory = bigCategory;
        // Page 1 starts loading from within the constructor.
        firstRequest(bigCategory);
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<Meishi> getmData() {
        return mData;
    }

    /**
     * 第一次请求
     *
     * @param bigCategory
     */
    public synchronized void firstRequest(String bigCategory) {
        currentPage = 0;
        mData.clear();
        // Empty strings for category and district are sent as they are.
        request(bigCategory, "", "");
    }

    /**
     * 分类，区域过滤第一次请求
     */
    public synchronized void firstRequest(String bigCategory, String category, String district) {
        currentPage = 0;
        mData.clear();
        request(bigCategory, category, district);
    }

    /**
     * 下拉刷新
     */
    public synchronized void refreshRequest(String bigCategory, String category, String district) {
        // Same steps as the filtered firstRequest.
        currentPage = 0;
        mData.clear();
        request(bigCategory, category, district);
    }

    /**
     * The dao does not remember category or district between pages, so follow-up calls must pass
     * the same filters.
     */
    public synchronized void request(String bigCategory, String category, String district) {
        // Incremented before sending; for example, after firstRequest currentPage is 1, so the
        // next call asks for page 2.
        currentPage++;
        RequestParams params = new RequestParams();
        params.put("BIT_CATEGORY_ID", bigCategory);
        params.put("DISTRICT_ID", district);
        params.put("CATEGORY_ID", category);
        params.put("currentPage", "" + currentPage);
        params.put("showCount", Constant.LIST_COUNT + "");
        postRequest(Constant.URL + "ttglList", params, 0);

    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        switch (requestCode) {
        case 0:
            List<Meishi> data = JsonUtil.node2pojoList(result.findValue("dataList"), Meishi.class);
            mData.addAll(data);
            totalPage = result.findValue("totalPage").asInt();
            // Example: totalPage 4 with currentPage 4 gives false; with currentPage 3 it gives
            // true.
            hasMore = totalPage > currentPage;
            break;

        default:
            break;
        }

    }

}
