/*
 * Shows the same topic list as HuatiBaseListFragment, but with no delete dialog and no toolbar
 * title or back button. onCreate builds the DAOs and adapter and shows progress. The first request
 * is sent from onResume, so the list reloads from the first page each time the fragment resumes.
 * Code 0 fills the adapter, and a failure clears progress and refresh.
 */
package com.jn.traffic.ui.hudong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.dao.FavorDao;
import com.jn.traffic.dao.HuatiListDao;
import com.jn.traffic.ui.adapter.HuatiListAdapter;
import com.jn.traffic.ui.base.BaseLoadMoreWithToolbarFragment;

import java.io.Serializable;

/**
 *
 * @描述 话题list基类
 */
public abstract class HuatiBaseListFragmentNoToolbar extends BaseLoadMoreWithToolbarFragment {

    private HuatiListDao dao;
    private HuatiListAdapter mAdapter;
    private FavorDao favorDao;

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        if(requestCode == 0){

            // Code 0 hands the DAO's list to the adapter. No other code changes the list.
            mAdapter.setmData(dao.getmData());
            stopRefresh();
        }
    }



    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        showProgress(false);
        stopRefresh();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        dao = new HuatiListDao(this, getState());
        favorDao = new FavorDao(this);
        mAdapter = new HuatiListAdapter(this,favorDao);

        // Progress is shown here, before any request. The request goes out in onResume, and its
        // success or failure callback hides the progress again.
        showProgress(true);
    }


    public abstract String getState();

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, such as returning from the detail screen, reloads the list from its first
        // page.
        dao.firstRequest(mAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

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
        // Fetches the next page without the adapter. Only firstRequest takes it.
        dao.request();

    }

    @Override
    public void refresh() {
        dao.firstRequest(mAdapter);
    }


    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(),HuatiDetailActivity.class);

        // Uses the same "huati" key that HuatiDetailActivity reads back.
        intent.putExtra("huati", (Serializable) dao.getmData().get(position));
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }

}
