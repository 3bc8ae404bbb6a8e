/*
 * Lists favorited topics of the WENMING state in a paged list. onCreate sets up a favor DAO for
 * the adapter and a favor-list DAO for that state, sends the first request and shows progress. A
 * code-0 success fills the adapter from the DAO and ends the refresh, and a failure only clears
 * the indicators. Selecting a row starts HuatiDetailActivity with the chosen topic as a
 * Serializable extra.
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
import com.jn.traffic.ui.base.BaseLoadMoreFragment;

import java.io.Serializable;

public class HuatiFavorWenmingListFragment extends BaseLoadMoreFragment {

    private HuatiListAdapter mAdapter;
    private FavorListDao dao;
    private FavorDao favorDao;
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        if (requestCode == 0) {
            mAdapter.setmData(dao.getmData());
            // Reached only for code 0, so other codes leave refreshing on.
            stopRefresh();
        }
    }

    @Override
    public void onRequestFaild(@Nullable String errorNo, @Nullable String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        showProgress(false);
        stopRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favorDao=new FavorDao(this);
        // The constant passed here is what makes this list differ from the sibling favor
        // fragments.
        dao = new FavorListDao(this,Constant.BBS_STATE_WENMING);
        dao.firstRequest();
        // Cleared by either request callback, for every request code.
        showProgress(true);
        mAdapter = new HuatiListAdapter(this,favorDao);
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
        // Uses the tapped position directly as the index into dao's data, with no header row.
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
                // Finishes the activity, then applies the slide-out transition.
                getActivity().finish();
                AnimUtil.intentSlidOut(getActivity());
            }
        });
        return true;
    }
}
