/*
 * Pages through all 问问 messages in a load-more list. WenWenLiuyangListDao fetches the pages, and
 * the base class drives paging through refresh, loadMore and haveMore. onRequestSuccess copies the
 * DAO's data into the adapter and stops the refresh indicator.
 */
package com.jn.traffic.ui.liuyang;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jn.traffic.dao.WenWenLiuyangListDao;
import com.jn.traffic.interf.WenWenLiuyangReBackListener;
import com.jn.traffic.ui.adapter.WenWenLiuyangListAdapter;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;

public class WenWenLiuyangListFragment extends BaseLoadMoreFragment {
    private WenWenLiuyangListDao dao;
    private WenWenLiuyangListAdapter mAdapter;

    private WenWenLiuyangReBackListener reBackListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter captures reBackListener here, so it must already have been set by
        // newInstance before onCreate runs.
        mAdapter = new WenWenLiuyangListAdapter(this, reBackListener);
        // The null second argument is the slot where the my-messages fragment passes the user's
        // id.
        dao = new WenWenLiuyangListDao(this, null);
        dao.firstRequest();
    }

    public static WenWenLiuyangListFragment newInstance(WenWenLiuyangReBackListener reBackListener) {
        WenWenLiuyangListFragment fragment = new WenWenLiuyangListFragment();
        // The listener is set directly on the new instance, so a fragment gets a listener only
        // when it is created through this factory.
        fragment.reBackListener = reBackListener;
        return fragment;
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only request code 0 loads data into the adapter and stops the indicator; other codes
        // leave both unchanged.
        if (requestCode == 0) {
            mAdapter.setmData(dao.getmData());
            stopRefresh();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // The indicator is stopped on failure too, so the list does not stay in the refreshing
        // state.
        stopRefresh();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the refresh indicator once the view exists; the first request itself was already
        // sent in onCreate.
        startRefresh();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public boolean haveMore() {
        return dao.isHasMore();
    }

    @Override
    public void loadMore() {
        dao.request();
    }

    @Override
    public void refresh() {
        dao.firstRequest();
    }
}
