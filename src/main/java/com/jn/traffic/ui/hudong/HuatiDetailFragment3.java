/*
 * Shows one topic and its comments through HuatiDetailAdapter3, with paging and a confirmed
 * comment delete. newInstance puts the topic, reply listener and favor DAO on the instance before
 * onCreate passes the last two to the adapter. onViewCreated creates the detail DAO for the topic
 * id and starts loading. Code 0 in onRequestSuccess loads the topic and comment list into the
 * adapter, and code 201 reports that a deletion finished and then refreshes. Load-more and refresh
 * both call into that one DAO.
 */
package com.jn.traffic.ui.hudong;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrolio.arad.utils.MessageUtils;
import com.jn.traffic.bean.Huati;
import com.jn.traffic.dao.FavorDao;
import com.jn.traffic.dao.HuatiDetailDao;
import com.jn.traffic.dao.PinglunDeleteDao;
import com.jn.traffic.interf.BBSReBackClickListener;
import com.jn.traffic.interf.DeleteListerner;
import com.jn.traffic.ui.adapter.HuatiDetailAdapter3;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;

public class HuatiDetailFragment3 extends BaseLoadMoreFragment {

    private HuatiDetailDao dao;
    private Huati mHuati;
    private HuatiDetailAdapter3 mAdapter;
    private BBSReBackClickListener bbsReBackClickListener;
    private FavorDao favorDao;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Its completion comes back through this fragment as request code 201.
        deleteDao = new PinglunDeleteDao(this);
        // Works only because newInstance assigned bbsReBackClickListener and favorDao before
        // onCreate runs. Otherwise both arrive as null.
        mAdapter = new HuatiDetailAdapter3(this, bbsReBackClickListener,favorDao);
        mAdapter.setDeleteListerner(new DeleteListerner() {
            @Override
            public void onDelete(int position) {
                AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
                ab.setMessage("确定要删除吗？");
                ab.setPositiveButton("确定", new MyOnclickListner(position) {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position is reduced by one before indexing dao's data, so adapter
                        // row 1 is the first comment. The id is looked up when the user confirms,
                        // not when the dialog opens.
                        deleteDao.request(dao.getmData().get(getPosition() - 1).getId());
                    }
                });
                ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                ab.show();
            }
        });

    }


    public static HuatiDetailFragment3 newInstance(Huati mHuati, BBSReBackClickListener bbsReBackClickListener, FavorDao favorDao) {
        HuatiDetailFragment3 fragment = new HuatiDetailFragment3();
        fragment.mHuati = mHuati;
        fragment.bbsReBackClickListener = bbsReBackClickListener;
        fragment.favorDao = favorDao;
        return fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because dao is built here, every method that touches it depends on onViewCreated having
        // run.
        dao = new HuatiDetailDao(this, mHuati.getId());
        dao.firstRequest();

        startRefresh();
    }

    /**
     * Holds the row position for the delete dialog's anonymous onClick override. The empty onClick
     * here is always replaced.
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

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        stopRefresh();
        if (requestCode == 0) {
            // Set on each first-page success so the adapter header reflects mHuati.
            mAdapter.setTopic(mHuati);
            mAdapter.setmData(dao.getmData());
        }
        if (requestCode == 201) {
            MessageUtils.showShortToast(getActivity(), "删除成功");
            refresh();
        }
    }


    @Override
    public void onRequestFaild(@Nullable String errorNo, @Nullable String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        stopRefresh();
        // Even on failure the adapter gets the topic, so it can show the header with no comment
        // data.
        mAdapter.setTopic(mHuati);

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

    }

    /**
     * Assigned in onCreate and used only by the delete confirmation.
     */
    private PinglunDeleteDao deleteDao;

}
