/*
 * Abstract paged list of topic posts filtered by a state string that subclasses supply through
 * getState. A HuatiMyListDao fetches pages and reports back through onRequestSuccess or
 * onRequestFaild. Code 0 pushes the DAO's list into HuatiListAdapter and stops the refresh
 * indicator, while code 201 starts a new first-page request. The adapter's delete callback asks
 * for confirmation and then sends the chosen post's id through HuatiDeleteDao. Every onResume
 * reloads from the first page.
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
import com.jn.traffic.dao.FavorDao;
import com.jn.traffic.dao.HuatiDeleteDao;
import com.jn.traffic.dao.HuatiMyListDao;
import com.jn.traffic.interf.DeleteListerner;
import com.jn.traffic.ui.adapter.HuatiListAdapter;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;

import java.io.Serializable;

public abstract class HuatiWenmingBaseListFragment extends BaseLoadMoreFragment {
    private HuatiListAdapter mAdapter;
    private HuatiMyListDao dao;

    /**
     * Read once in onCreate to build the DAO, so a value that changes later does not affect an
     * existing fragment.
     */
    public abstract String getState();
    /**
     * By default delete controls are off; the value is pushed to the adapter on each code-0
     * success, so subclasses can turn them on.
     */
    public boolean getDelete(){
        return false;
    }
    private FavorDao favorDao;
    private HuatiDeleteDao deleteDao;
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        // The two checks are independent. A code other than 0 or 201 only clears the progress
        // indicator.
        if(requestCode == 0) {
            mAdapter.setmData(dao.getmData());
            mAdapter.setDelete(getDelete());
            stopRefresh();
        }
        if(requestCode == 201)
            refresh();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // The adapter is refilled even on failure, so it shows whatever the DAO's list holds at
        // that moment.
        mAdapter.setmData(dao.getmData());
        showProgress(false);
        stopRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAO must exist before onResume issues the first request. The progress shown next is
        // cleared by either callback.
        dao = new HuatiMyListDao(this,getState());
        showProgress(true);
        favorDao = new FavorDao(this);
        deleteDao = new HuatiDeleteDao(this);
        // favorDao and deleteDao were built with this fragment, so their responses also arrive in
        // onRequestSuccess and onRequestFaild.
        mAdapter = new HuatiListAdapter(this,favorDao);

        mAdapter.setDeleteListerner(new DeleteListerner() {
            @Override
            public void onDelete(int position) {
                AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
                ab.setMessage("确定要删除吗？");
                ab.setPositiveButton("确定", new MyOnclickListner(position) {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Looks up the post at the position captured when the dialog was built and
                        // sends its id for deletion.
                        deleteDao.request(dao.getmData().get(getPosition()).getId());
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

    /**
     * Carries the row position so that the anonymous subclass above can read it through
     * getPosition. Its own onClick does nothing.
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
    public void onResume() {
        super.onResume();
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
        // request fetches the next page, whereas refresh calls firstRequest to start over.
        dao.request();
    }

    @Override
    public void refresh() {
        dao.firstRequest();
    }


    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), HuatiDetailActivity.class);
        // The item is cast to Serializable for the extra, and the detail screen reads it under the
        // key "huati".
        intent.putExtra("huati", (Serializable) dao.getmData().get(position));
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }

    @Override
    public String setupToolBarTitle() {
        return "话题讨论";
    }
}
