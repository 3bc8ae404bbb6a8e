/*
 * Paged list of places for one top-level category, optionally narrowed by sub-category and
 * district ids. BaseLoadMoreFragment drives paging and refreshing by calling refresh and loadMore.
 * Both send the three current filters through MeishiListDao, and the results come back as
 * onRequestSuccess (code 0) or onRequestFaild, which hand the dao's list to the adapter.
 * MeishiActivity changes the filters through requestBy, and a ZijiayouEvent on the bus triggers a
 * reload.
 */
package com.jn.traffic.ui.gonglue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrolio.arad.Arad;
import com.jn.traffic.Event.ZijiayouEvent;
import com.jn.traffic.bean.Meishi;
import com.jn.traffic.dao.MeishiListDao;
import com.jn.traffic.ui.adapter.MeishiListAdapter;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;

import java.util.List;

public class MeishiListFragment extends BaseLoadMoreFragment {

    private MeishiListAdapter meishiListAdapter;
    private MeishiListDao meishiListDao;

    /**
     * mCategory and mDistrict are null until the first requestBy call and are passed to the dao as
     * they are.
     */
    private String bigCategory, mCategory, mDistrict;

    private List<Meishi> mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so events stop once the fragment is
        // destroyed.
        Arad.bus.register(this);

        // Requires the "BigCategory" argument that MeishiActivity sets.
        bigCategory = getArguments().getString("BigCategory");

        meishiListAdapter = new MeishiListAdapter(this);
        meishiListDao = new MeishiListDao(this, bigCategory);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        startRefresh();
    }

    @Override
    public void onDestroy() {
        Arad.bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Bus callback; reloads with the filters currently held.
     */
    public synchronized void onEventMainThread(ZijiayouEvent event) {
        refresh();
    }

    /**
     * Both filters are replaced together before refreshing, so callers must pass the unchanged one
     * too.
     */
    public synchronized void requestBy(String category, String district) {

        mCategory = category;
        mDistrict = district;
        refresh();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 0) {

            mData = meishiListDao.getmData();
            meishiListAdapter.setmData(mData);
            stopRefresh();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        stopRefresh();
        // Even after a failure the adapter gets whatever list the dao currently holds.
        mData = meishiListDao.getmData();
        meishiListAdapter.setmData(mData);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return meishiListAdapter;
    }

    @Override
    public boolean haveMore() {
        return meishiListDao.isHasMore();
    }

    @Override
    public void loadMore() {
        meishiListDao.request(bigCategory, mCategory, mDistrict);
    }

    @Override
    public void refresh() {
        meishiListDao.refreshRequest(bigCategory, mCategory, mDistrict);
    }

    @Override
    public void onItemClick(int position) {

        // One fixed top-level category id opens ZijiayouDetailActivity instead of
        // MeishiDetailActivity; both receive the same three extras.
        if (bigCategory.equals("a9dc025de4364600a0950c3f51fd4d5d")) {
            Intent intent = new Intent(getActivity(), ZijiayouDetailActivity.class);
            // position indexes mData, the list last handed to the adapter.
            intent.putExtra("id", mData.get(position).getId());
            intent.putExtra("category", mCategory);
            intent.putExtra("district", mDistrict);
            startActivity(intent);
            return;
        }

        Intent intent = new Intent(getActivity(), MeishiDetailActivity.class);
        intent.putExtra("id", mData.get(position).getId());
        intent.putExtra("category", mCategory);
        intent.putExtra("district", mDistrict);
        startActivity(intent);
    }
}
