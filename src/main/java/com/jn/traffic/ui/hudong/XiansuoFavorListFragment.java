/*
 * Shows a paged, pull-to-refresh list of favorited items for the Constant.BBS_STATE_XIANSUO state
 * inside a toolbar screen. onCreate builds a FavorListDao, fires its first request and shows
 * progress. The base fragment's refresh, loadMore and haveMore calls all forward to that DAO, and
 * onRequestSuccess copies the DAO's list into the HuatiListAdapter, which is also given a
 * FavorDao. Tapping a row opens HuatiDetailActivity with that item, and the toolbar back button
 * closes the host activity.
 */
package com.jn.traffic.ui.hudong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.common.Constant;
import com.jn.traffic.dao.FavorDao;
import com.jn.traffic.dao.FavorListDao;
import com.jn.traffic.ui.adapter.HuatiListAdapter;
import com.jn.traffic.ui.base.BaseLoadMoreWithToolbarFragment;

import java.io.Serializable;

public class XiansuoFavorListFragment extends BaseLoadMoreWithToolbarFragment {
    private HuatiListAdapter mAdapter;
    private FavorListDao dao;
    private FavorDao favorDao;

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        // Only request code 0 refreshes the adapter and stops the refresh indicator; any other
        // code just hides the progress.
        switch (requestCode) {
            case 0:
                mAdapter.setmData(dao.getmData());
                stopRefresh();
                break;
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        showProgress(false);
        // Failures also stop the refresh indicator, so the list doesn't stay in a loading state
        // after an error.
        stopRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favorDao = new FavorDao(this);
        dao = new FavorListDao(this, Constant.BBS_STATE_XIANSUO);
        // The first request starts here, before any view exists; its result reaches the adapter
        // only through onRequestSuccess.
        dao.firstRequest();
        showProgress(true);

        mAdapter = new HuatiListAdapter(this, favorDao);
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
        dao.request();
    }

    @Override
    public void refresh() {
        dao.firstRequest();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), HuatiDetailActivity.class);
        // The item is cast to Serializable to go in the "huati" extra; position indexes the same
        // DAO list that the adapter was given.
        intent.putExtra("huati", (Serializable) dao.getmData().get(position));
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }

    @Override
    public String setupToolBarTitle() {
        return "关注";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                AnimUtil.intentSlidOut(getActivity());
            }
        });
        return true;
    }
}
