/*
 * Paged list of BaoGuang entries. BaoGuangListDao fetches the pages, BaoGuangListAdapter shows
 * them, and BaseLoadMoreFragment calls refresh, loadMore and haveMore to drive refreshing and
 * paging. Request code 0 carries the data, and both success and failure stop the refresh
 * indicator.
 */
package com.jn.traffic.ui.liuyang;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jn.traffic.dao.BaoGuangListDao;
import com.jn.traffic.ui.adapter.BaoGuangListAdapter;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;

public class BaoGuangListFragment extends BaseLoadMoreFragment {

    private BaoGuangListAdapter mAdapter;
    private BaoGuangListDao dao;

    public BaoGuangListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new BaoGuangListAdapter(this);
        dao = new BaoGuangListDao(this);
        // The first page is requested before any view exists; onViewCreated then shows the refresh
        // indicator until the reply arrives.
        dao.firstRequest();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startRefresh();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);

        if (requestCode == 0) {
            // Hands the DAO's current list to the adapter on each successful reply.
            mAdapter.setmData(dao.getmData());
            stopRefresh();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        stopRefresh();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean haveMore() {
        return dao.isHasMore();
    }

    @Override
    public void loadMore() {
        // Requests the next page, while refresh calls firstRequest to start over.
        dao.request();
    }

    @Override
    public void refresh() {
        dao.firstRequest();
    }

    @Override
    public void onItemClick(int position) {
    }

}
