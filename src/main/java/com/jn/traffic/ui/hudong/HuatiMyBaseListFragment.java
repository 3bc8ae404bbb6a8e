/*
 * Base for "my" topic lists, where subclasses choose the board state through getState. This class
 * supplies paging, a confirmed per-row delete and opening a topic's detail page. onCreate wires
 * the delete listener, delete DAO, list DAO for the state and the adapter. onResume sends the
 * first-page request, so the list reloads each time the fragment resumes. Success code 0 fills the
 * adapter and turns on delete buttons for the HUATI and XIANSUO states, and code 201 marks a
 * finished deletion and reloads.
 */
package com.jn.traffic.ui.hudong;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrolio.arad.utils.AnimUtil;
import com.norrolio.arad.utils.MessageUtils;
import com.jn.traffic.common.Constant;
import com.jn.traffic.dao.FavorDao;
import com.jn.traffic.dao.HuatiDeleteDao;
import com.jn.traffic.dao.HuatiMyListDao;
import com.jn.traffic.interf.DeleteListerner;
import com.jn.traffic.ui.adapter.HuatiListAdapter;
import com.jn.traffic.ui.base.BaseLoadMoreWithToolbarFragment;

import java.io.Serializable;

public abstract class HuatiMyBaseListFragment extends BaseLoadMoreWithToolbarFragment {
    private HuatiListAdapter mAdapter;
    private HuatiMyListDao dao;
    private FavorDao favorDao;
    private HuatiDeleteDao huatiDeleteDao;

    private DeleteListerner deleteListerner;

    /**
     * Must not return null, since its result is compared with equals in the callbacks. It is also
     * read in onCreate to build the list DAO.
     */
    public abstract String getState();

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        if (requestCode == 0) {
            mAdapter.setmData(dao.getmData());
            // For any other state setDelete is not called here, so deletion stays at the adapter's
            // own default.
            if (getState().equals(Constant.BBS_STATE_HUATI)) {
                mAdapter.setDelete(true);
            } else if (getState().equals(Constant.BBS_STATE_XIANSUO)) {
                mAdapter.setDelete(true);
            }
            stopRefresh();
        }
        if (requestCode == 201) {
            MessageUtils.showShortToast(getActivity(), "删除成功");
            refresh();
        }
    }

    @Override
    public void onRequestFaild(@Nullable String errorNo, @Nullable String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // On failure the adapter still receives whatever the DAO holds, so rows from an earlier
        // load stay visible.
        mAdapter.setmData(dao.getmData());
        showProgress(false);
        stopRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deleteListerner = new DeleteListerner() {
            @Override
            public void onDelete(int position) {
                AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
                ab.setMessage("确定要删除吗？");
                // The clicked position indexes dao's data directly, unlike the detail screens,
                // which subtract one.
                ab.setPositiveButton("确定", new MyOnclickListner(position) {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Both branches send the same request. For any state other than HUATI or
                        // XIANSUO, confirming closes the dialog without deleting.
                        if (getState().equals(Constant.BBS_STATE_HUATI)) {
                            huatiDeleteDao.request(dao.getmData().get(getPosition()).getId());
                        }

                        if (getState().equals(Constant.BBS_STATE_XIANSUO)) {
                            huatiDeleteDao.request(dao.getmData().get(getPosition()).getId());
                        }


                    }
                });
                ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                ab.show();
            }
        };
        // Built after the listener is defined but before any click can happen, because the
        // listener reads this field only when the button is pressed.
        huatiDeleteDao = new HuatiDeleteDao(this);


        dao = new HuatiMyListDao(this, getState());
        // Hidden again in onRequestSuccess and onRequestFaild.
        showProgress(true);
        favorDao = new FavorDao(this);
        mAdapter = new HuatiListAdapter(this, favorDao);
        mAdapter.setDeleteListerner(deleteListerner);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume always follows onCreate, so dao already exists.
        dao.firstRequest();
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
        intent.putExtra("huati", (Serializable) dao.getmData().get(position));
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }

    @Override
    public String setupToolBarTitle() {
        return "话题讨论";
    }

    /**
     * Holds the row position for the delete dialog's anonymous onClick override. Its own onClick
     * is empty.
     */
    class MyOnclickListner implements DialogInterface.OnClickListener {

        private int position;

        public int getPosition() {
            return position;
        }

        public MyOnclickListner(int position) {
            this.position = position;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }
}
