/*
 * Lists the replies to a topic that has no images, paging through HuatiDetailDao. It must be made
 * through newInstance, which sets the topic, reply listener and favorDao before onCreate passes
 * the last two to the adapter. The DAO is built from the topic id in onViewCreated, and the first
 * request is sent there. Code 0 puts the topic header and replies into the adapter. Code 201,
 * after a delete, shows a toast and reloads.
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
import com.jn.traffic.ui.adapter.HuatiDetailAdapter1;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;

/**
 *
 * @描述 无图（回复的list）
 *
 */
public class HuatiDetailFragment1 extends BaseLoadMoreFragment{

    private Huati mHuati;
    private HuatiDetailDao dao;
    private HuatiDetailAdapter1 mAdapter;
    private FavorDao favorDao;

    private BBSReBackClickListener bbsReBackClickListener;

    private PinglunDeleteDao deleteDao;


    /**
     * Carries the tapped row position into the dialog's confirm callback, which reads it back
     * through getPosition().
     */
    class MyOnclickListner implements DialogInterface.OnClickListener {
        private int position;
        public int getPosition() {
            return position;
        }
        public MyOnclickListner(int position){
            this.position = position;
        };
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deleteDao = new PinglunDeleteDao(this);
        // The listener and favorDao are null here unless newInstance set them before the fragment
        // was added.
        mAdapter = new HuatiDetailAdapter1(this, bbsReBackClickListener,favorDao);

        mAdapter.setDeleteListerner(new DeleteListerner() {
            @Override
            public void onDelete(int position) {
                AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
                ab.setMessage("确定要删除吗？");
                ab.setPositiveButton("确定", new MyOnclickListner(position){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    // Adapter positions are one ahead of the DAO list. For example, row 3 deletes
                    // the reply at index 2.
                    deleteDao.request(dao.getmData().get(getPosition()-1).getId());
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

    public static HuatiDetailFragment1 newInstance(Huati huati, BBSReBackClickListener bbsReBackClickListener,FavorDao favorDao) {
        HuatiDetailFragment1 fragment1 = new HuatiDetailFragment1();
        fragment1.mHuati = huati;
        fragment1.bbsReBackClickListener = bbsReBackClickListener;
        fragment1.favorDao = favorDao;
        return fragment1;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The DAO is created only here, so haveMore, loadMore and refresh rely on the view having
        // been created.
        dao = new HuatiDetailDao(this,mHuati.getId());
        dao.firstRequest();
        // The indicator stays on until code 0 or a failure calls stopRefresh.
        startRefresh();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);

        if (requestCode == 0) {
            mAdapter.setTopic(mHuati);
            mAdapter.setmData(dao.getmData());
            stopRefresh();
        }
        if(requestCode == 201){
            MessageUtils.showShortToast(getActivity(), "删除成功");
            // Reloads from the first page. stopRefresh then clears the indicator right away,
            // because refresh does not show one.
            refresh();
            stopRefresh();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        stopRefresh();
        // The topic is set even on failure, so it still shows when the replies fail to load.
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
        // Restarts from the first page. Unlike the list fragments, no adapter is passed;
        // onRequestSuccess sets the data itself.
        dao.firstRequest();
    }

    @Override
    public void onItemClick(int position) {

    }
}
