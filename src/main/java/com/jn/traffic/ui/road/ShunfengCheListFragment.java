/*
 * Shows a paged list backed by a DAO and lets the load-more base class drive refresh and paging
 * through refresh, loadMore and haveMore. onCreate creates the adapter and the DAO and starts the
 * first request. A success with request code 0 gives the DAO's data to the adapter and ends the
 * refresh; a failure also ends it. requestWithType sets a filter type on the DAO and restarts from
 * the first request.
 */
package com.jn.traffic.ui.road;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.jn.traffic.dao.ShunfengcheListDao;
import com.jn.traffic.ui.adapter.ShunfengcheListAdapter;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;

public class ShunfengCheListFragment extends BaseLoadMoreFragment {

    private ShunfengcheListAdapter mAdapter;

    private ShunfengcheListDao mDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new ShunfengcheListAdapter(this);
        mDao = new ShunfengcheListDao(this);
        mDao.firstRequest();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only code 0 copies data into the adapter; any other code still reaches the base handler.
        if (requestCode == 0){
            mAdapter.setmData(mDao.getmData());
            stopRefresh();
        }

    }

    public void requestWithType(String type){
        mDao.setType(type);
        mDao.firstRequest();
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
        // Delegates the end-of-list decision to the DAO, which tracks it across request calls.
        return mDao.isHasMore();
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void loadMore() {
        mDao.request();
    }

    @Override
    public void refresh() {
        mDao.firstRequest();
    }

}
