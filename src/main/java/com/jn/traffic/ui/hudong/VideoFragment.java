/*
 * Paged video list backed by VideoDao, whose responses arrive through onRequestSuccess and
 * onRequestFaild; code-0 results are copied into VideoAdapter. The first page is requested in
 * onCreate rather than onResume, so the list loads once per fragment instance and afterwards only
 * on refresh or load-more. Tapping an item reports the click through VedioCheckDao, raises the
 * displayed click count locally, and opens the item's detail URL in VideoProgressWebViewActivity.
 */
package com.jn.traffic.ui.hudong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.bean.VideoAO;
import com.jn.traffic.dao.VedioCheckDao;
import com.jn.traffic.dao.VideoDao;
import com.jn.traffic.ui.adapter.VideoAdapter;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;
import com.jn.traffic.ui.common.VideoProgressWebViewActivity;

public class VideoFragment extends BaseLoadMoreFragment {
    private VideoAdapter mAdapter;
    private VideoDao dao;
    private VedioCheckDao checkDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new VideoAdapter(this);
        dao = new VideoDao(this);
        checkDao = new VedioCheckDao(this);
        dao.firstRequest();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // The refresh indicator stops on every response code, including responses from checkDao,
        // which was also built with this fragment.
        stopRefresh();
        if (requestCode == 0)
            mAdapter.setmData(dao.getmData());
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        stopRefresh();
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
        // With an empty list, the tap does nothing.
        if (dao.getmData().size() > 0) {
            VideoAO videoAO = dao.getmData().get(position);
            checkDao.request(videoAO.getId());//视频点击数请求
            String click = dao.getmData().get(position).getClick();

            // The count is text. It is increased only when it is non-empty and all digits, so "41"
            // becomes "42", while a value such as "1.2k" is left unchanged.
            if (!TextUtils.isEmpty(click) && TextUtils.isDigitsOnly(click)) {
                int _click = Integer.valueOf(click);
                dao.getmData().get(position).setClick("" + (_click + 1));
            }
            // Redraws the list so that the new count shows without waiting for the server.
            mAdapter.notifyDataSetChanged();

            android.content.Intent intent = new android.content.Intent(getActivity(), VideoProgressWebViewActivity.class);
            // The web view receives the title, image and detail URL as extras under these keys.
            intent.putExtra("title", videoAO.getTitle());
            intent.putExtra("imageurl", videoAO.getImg());
            intent.putExtra("url", videoAO.getDetail());
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        }
    }
}
