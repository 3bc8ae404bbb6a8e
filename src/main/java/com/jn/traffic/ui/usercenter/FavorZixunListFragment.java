/*
 * Shows the saved news items in a refreshable list: onCreate starts the first load through
 * ZiXunFavorListDao with a progress indicator, and a success with request code 0 passes the dao's
 * list to ZixunListAdapter. A ZixunEvent on the bus triggers the same reload as refresh, for as
 * long as the fragment is registered between onCreate and onDestroy. Tapping a row opens
 * ZixunDetailActivity for that item.
 */
package com.jn.traffic.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.norrolio.arad.Arad;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.Event.ZixunEvent;
import com.jn.traffic.bean.Zixun;
import com.jn.traffic.dao.ZiXunFavorListDao;
import com.jn.traffic.ui.adapter.ZixunListAdapter;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;
import com.jn.traffic.ui.hudong.ZixunDetailActivity;

public class FavorZixunListFragment extends BaseLoadMoreFragment {

    private ZixunListAdapter mAdapter;

    private ZiXunFavorListDao dao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new ZixunListAdapter(this);
        dao = new ZiXunFavorListDao(this);
        dao.firstRequest();
        showProgress(true);

        Arad.bus.register(this);
    }

    @Override
    public void onDestroy() {
        // Matches the register in onCreate; without it the bus would keep delivering events to a
        // destroyed fragment.
        Arad.bus.unregister(this);
        super.onDestroy();
    }

    public synchronized void onEventMainThread(ZixunEvent event)
    {
        refresh();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        if (requestCode == 0) {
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
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean haveMore() {
        return false;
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
        // The position is looked up in the dao's list, the one last passed to the adapter on
        // success.
        Zixun zixun = dao.getmData().get(position);
        Intent intent = new Intent(getActivity(), ZixunDetailActivity.class);
        intent.putExtra("zixun",zixun);
        intent.putExtra("title","详情");
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }
}
