/*
 * Shows a paged, pull-to-refresh list of ZhongjiangListDao entries, made with argument "0",
 * through a ZhongjiangListAdapter. onCreate starts the first request, and onViewCreated shows the
 * refresh indicator. The base fragment's refresh, loadMore and haveMore calls forward to the DAO.
 * A reply with request code 102 copies the DAO's list into the adapter and stops the indicator,
 * and a failure stops it too. Item taps do nothing.
 */
package com.jn.traffic.ui.hudong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jn.traffic.dao.ZhongjiangListDao;
import com.jn.traffic.ui.adapter.ZhongjiangListAdapter;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;

public class ZhongjiangListFragment extends BaseLoadMoreFragment {
    private ZhongjiangListAdapter mAdapter;
    private ZhongjiangListDao dao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new ZhongjiangListAdapter(this);
        dao = new ZhongjiangListDao(this, "0");
        dao.firstRequest();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the indicator once the views exist, because the request started in onCreate may
        // still be running; onRequestSuccess or onRequestFaild stops it.
        startRefresh();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        switch (requestCode) {
            // Only code 102 is handled. YaoyiyaoActivity reads this DAO type's list under the same
            // code.
            case 102:
                mAdapter.setmData(dao.getmData());
                stopRefresh();
                break;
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
        dao.request();
    }

    @Override
    public void refresh() {
        // firstRequest restarts the list, unlike the plain request that loadMore uses.
        dao.firstRequest();
    }

    @Override
    public void onItemClick(int position) {

    }
}
