/*
 * Base for list screens that differ only by the state string from getState. onCreate passes that
 * string to a new ZixunListDao, shows progress and starts the first request. The base fragment's
 * refresh, loadMore and haveMore calls go through the DAO, and a reply with code 0 copies the
 * DAO's list into the ZixunListAdapter. Tapping a row opens ZixunDetailActivity with the chosen
 * Zixun and a fixed title.
 */
package com.jn.traffic.ui.hudong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.bean.Zixun;
import com.jn.traffic.dao.ZixunListDao;
import com.jn.traffic.ui.adapter.ZixunListAdapter;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;

public abstract class ZixunBaseListFragment extends BaseLoadMoreFragment {
    private ZixunListAdapter mAdapter;
    private ZixunListDao dao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new ZixunListAdapter(this);
        // getState is called during onCreate, so subclasses must return a value that doesn't
        // depend on views or on fields set later.
        dao = new ZixunListDao(this, getState());
        showProgress(true);
        dao.firstRequest();
    }

    public abstract String getState();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Progress is hidden for any request code, but the adapter is updated only for code 0.
        showProgress(false);
        switch (requestCode) {
            case 0:
                mAdapter.setmData(dao.getmData());
                break;
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        showProgress(false);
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
        dao.firstRequest();
    }

    @Override
    public void onItemClick(int position) {
        // The size check ignores taps while the list is empty; otherwise position must be below
        // the list size.
        if (dao.getmData().size() > 0) {
            Zixun zixun = dao.getmData().get(position);
            Intent intent = new Intent(getActivity(), ZixunDetailActivity.class);
            intent.putExtra("zixun", zixun);
            intent.putExtra("title", "详情");
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        }
    }
}
