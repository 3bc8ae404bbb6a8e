/*
 * Lists the logged-in user's own messages with deletion turned on. The adapter reports a delete
 * tap through deleteListerner, which asks for confirmation and then sends the message id at that
 * position to WenWenLiuyangDeleteDao. A result with request code 201 reloads the list and shows a
 * toast. Paging works as in the all-messages list, except that the list DAO is created with the
 * user's id and only after a successful login check.
 */
package com.jn.traffic.ui.liuyang;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrolio.arad.utils.MessageUtils;
import com.jn.traffic.AppHolder;
import com.jn.traffic.dao.WenWenLiuyangDeleteDao;
import com.jn.traffic.dao.WenWenLiuyangListDao;
import com.jn.traffic.interf.WenWenLiuyangDeleteListerner;
import com.jn.traffic.interf.WenWenLiuyangReBackListener;
import com.jn.traffic.ui.adapter.WenWenLiuyangMyListAdapter;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;
import com.jn.traffic.util.LoginUtil;

public class WenWenLiuyangMyListFragment extends BaseLoadMoreFragment {

    private WenWenLiuyangListDao dao;
    private WenWenLiuyangMyListAdapter mAdapter;
    private WenWenLiuyangDeleteDao deleteDao;
    private WenWenLiuyangDeleteListerner deleteListerner;
    private WenWenLiuyangReBackListener reBackListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created with this fragment as its callback target, so delete results arrive in
        // onRequestSuccess as code 201.
        deleteDao = new WenWenLiuyangDeleteDao(this);

        mAdapter = new WenWenLiuyangMyListAdapter(this, reBackListener);
        deleteListerner = new WenWenLiuyangDeleteListerner() {
            @Override
            public void onDelete(final int position) {
                AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
                ab.setMessage("要删除这条留言吗？");
                // MyOnclickListner keeps the tapped position so the confirm handler can read it
                // back through getPosition.
                ab.setPositiveButton("确定", new MyOnclickListner(position) {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is read from the DAO's data at confirm time, so the position must
                        // still index the same message in that list.
                        deleteDao.request(dao.getmData().get(getPosition()).getId());

                    }
                });
                // Cancel only closes the dialog; nothing is sent.
                ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                ab.show();
            }
        };
        mAdapter.setDeleteListerner(deleteListerner);
        // Turns on the delete control for this list; the all-messages fragment never sets it.
        mAdapter.setbDelete(true);

        // dao is created only after a successful login check, and the paging methods and request
        // handlers below all read it.
        if (LoginUtil.checkLoginAndIntent(getActivity())) {
            dao = new WenWenLiuyangListDao(this, AppHolder.getInstance().getUser().getId());
            dao.firstRequest();
        }
    }

    public static WenWenLiuyangMyListFragment newInstance(WenWenLiuyangReBackListener reBackListener) {
        WenWenLiuyangMyListFragment fragment = new WenWenLiuyangMyListFragment();
        fragment.reBackListener = reBackListener;
        return fragment;
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // The refresh indicator stops on every success, before the request code is checked.
        stopRefresh();
        if (requestCode == 0) {
            mAdapter.setmData(dao.getmData());
        }
        // Code 201 is the delete result. It triggers a reload through the base class's onRefresh,
        // then a confirmation toast.
        if (requestCode == 201) {
            onRefresh();
            MessageUtils.showShortToast(getActivity(), "删除成功");
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // On failure the adapter is still given the DAO's current data, so the list shows whatever
        // the DAO already holds.
        mAdapter.setmData(dao.getmData());
        stopRefresh();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startRefresh();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onItemClick(int position) {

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

    /**
     * Dialog listener that carries a list position. Its own onClick does nothing; the anonymous
     * subclass in onCreate overrides it to send the delete.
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
