/*
 * Shows a paged, pull-to-refresh list of topics, with the list kind taken from the subclass's
 * getState(). onCreate builds the list, favor and delete DAOs and the adapter, sends the first
 * request and shows progress. Results come back by request code: 0 puts the DAO's list into the
 * adapter and ends the refresh, and 201 posts a FatieRefreshEvent on Arad.bus. Paging goes through
 * haveMore/loadMore on the DAO, and refresh repeats firstRequest. Tapping a row opens
 * HuatiDetailActivity with that topic.
 */
package com.jn.traffic.ui.hudong;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norrolio.arad.Arad;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.Event.FatieRefreshEvent;
import com.jn.traffic.common.Constant;
import com.jn.traffic.dao.FavorDao;
import com.jn.traffic.dao.HuatiDeleteDao;
import com.jn.traffic.dao.HuatiListDao;
import com.jn.traffic.interf.DeleteListerner;
import com.jn.traffic.ui.adapter.HuatiListAdapter;
import com.jn.traffic.ui.base.BaseLoadMoreWithToolbarFragment;

import java.io.Serializable;

/**
 *
 * @描述 话题list基类
 *
 */
public abstract class HuatiBaseListFragment extends BaseLoadMoreWithToolbarFragment {

    private HuatiListDao dao;
    private HuatiListAdapter mAdapter;
    private FavorDao favorDao;

    private HuatiDeleteDao deleteDao;
    /**
     * Returns false here; a subclass can override it to make the adapter show delete controls. It
     * is read only once, in onCreate.
     */
    public boolean getDeleteShow(){
        return false;
    };


    /**
     * Carries a row position into a dialog button callback. Its own onClick does nothing, so the
     * anonymous subclass in onCreate does the work and reads the position back through
     * getPosition().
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
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        // Code 0 copies the DAO's current list into the adapter and stops the pull-to-refresh
        // indicator.
        if(requestCode == 0){

            mAdapter.setmData(dao.getmData());
            stopRefresh();
        }
        // Code 201 leaves this list as it is and only posts a FatieRefreshEvent for bus
        // subscribers.
        if(requestCode == 201){
            Arad.bus.post(new FatieRefreshEvent());
        }
    }

    public HuatiListAdapter getmAdapter(){
        return mAdapter;
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // On failure both the progress view and the refresh indicator are cleared, so neither
        // keeps spinning.
        showProgress(false);
        stopRefresh();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // getState() is called during onCreate, so a subclass must be able to answer before its
        // own setup has run. The DAO gets this fragment as its callback target.
        dao = new HuatiListDao(this, getState());
        favorDao = new FavorDao(this);
        deleteDao = new HuatiDeleteDao(this);
        mAdapter = new HuatiListAdapter(this,favorDao);
        // Read once. Overriding getDeleteShow has no effect after creation.
        mAdapter.setDelete(getDeleteShow());
        mAdapter.setDeleteListerner(new DeleteListerner() {
            @Override
            public void onDelete(int position) {

                AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
                ab.setMessage("确定要删除吗？");
                ab.setPositiveButton("确定", new MyOnclickListner(position){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In the BBS_STATE_HUATI state, the delete request sends the id of the
                        // item at the captured position, with the position used as a direct index
                        // into the DAO's list.
                        if(getState().equals(Constant.BBS_STATE_HUATI)) {
                            deleteDao.request(dao.getmData().get(getPosition()).getId());
                        }
                        if(getState().equals(Constant.BBS_STATE_XIANSUO)){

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
        });


        // The first page is requested at creation, before the view exists. Its result arrives in
        // onRequestSuccess with code 0, which also hides the progress shown next.
        dao.firstRequest(mAdapter);
        showProgress(true);
    }


    public abstract String getState();

    @Override
    public void onResume() {
        super.onResume();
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
        // Uses the DAO's flag, which decides whether the base class may call loadMore.
        return dao.isHasMore();
    }

    @Override
    public void loadMore() {
        // Fetches the next page without the adapter. Only firstRequest takes it.
        dao.request();

    }

    @Override
    public void refresh() {
        // Restarts paging from the first page, passing the adapter again.
        dao.firstRequest(mAdapter);
    }


    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(),HuatiDetailActivity.class);

        // The row is cast to Serializable. HuatiDetailActivity reads it back with
        // getSerializableExtra("huati"), so the key must match there.
        intent.putExtra("huati", (Serializable) dao.getmData().get(position));
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }

    @Override
    public String setupToolBarTitle() {
        return "话题讨论";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        // Finishes the hosting activity, then plays the slide-out transition.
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
