/*
 * Lists the user's prize records in the base load-more RecyclerView. getAdapter hands the base
 * class one ZhongjiangListAdapter, refresh asks JiangpinDao for type "1", and onRequestSuccess
 * puts the dao's list into the adapter.
 */
package com.jn.traffic.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jn.traffic.dao.JiangpinDao;
import com.jn.traffic.ui.adapter.ZhongjiangListAdapter;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;

/**
 * The user's prize history as text rows (time, phone, nickname, prize), loaded with JiangpinDao
 * type "1". The dao has no pages, so there is nothing more to load.
 */
public class JiangpinListFragment extends BaseLoadMoreFragment {

    private ZhongjiangListAdapter mAdapter;
    private JiangpinDao dao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new ZhongjiangListAdapter(this);
        dao = new JiangpinDao(this);
        // The request starts before the view exists; the adapter is filled when the reply comes,
        // whether or not the list is on screen yet.
        refresh();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startRefresh();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only request code 0 fills the adapter; other codes from the dao leave the rows as they
        // are.
        if (requestCode == 0) {
            mAdapter.setmData(dao.getJiangpins());
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean haveMore() {
        return false;
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void refresh() {
        dao.request("1");
    }

    @Override
    public void onItemClick(int position) {
    }
}
