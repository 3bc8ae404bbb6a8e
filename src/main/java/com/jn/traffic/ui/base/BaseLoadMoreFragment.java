package com.jn.traffic.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrolio.arad.base.ToolBarFragment;
import com.jn.traffic.R;

/**
 * Pull-to-refresh list with load-more. Subclasses own the dao, the adapter and the has-more flag,
 * and start the first load themselves; the base never requests anything on its own.
 */
public abstract class BaseLoadMoreFragment extends ToolBarFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    /**
     * True from loadMore until the next request callback, so repeated scroll callbacks do not
     * request (and skip) further pages.
     */
    private boolean loading;
    /**
     * True while the refresh indicator is meant to show. Kept apart from the view, which may not
     * exist or may only show the indicator after a post.
     */
    private boolean refreshing;

    public abstract RecyclerView.Adapter getAdapter();

    public abstract boolean haveMore();

    public abstract void loadMore();

    public abstract void refresh();

    public abstract void onItemClick(int position);

    /**
     * Layout holding swipeRefreshLayout and recyclerView.
     */
    protected int getLayoutId() {
        return R.layout.fragment_base_load_more;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are built anew on every attach, since the same instance can come back after a
        // replace.
        View view = inflater.inflate(getLayoutId(), container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(getAdapter());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // onScrolled also runs after a layout that changes the visible rows, so a short first page
        // whose footer is already visible loads the next one.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
        return view;
    }

    private void checkLoadMore() {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null) {
            return;
        }
        // The footer is always the last row. An empty list gives -1 for both sides, hence the
        // itemCount check, which also keeps haveMore from running before there is any data.
        int itemCount = mRecyclerView.getAdapter().getItemCount();
        if (itemCount > 0 && mLayoutManager.findLastVisibleItemPosition() == itemCount - 1
                && !loading && !refreshing && haveMore()) {
            loading = true;
            loadMore();
        }
    }

    /**
     * Shows the refresh indicator only; the subclass has already started the request.
     */
    public void startRefresh() {
        refreshing = true;
        if (mSwipeRefreshLayout != null) {
            final SwipeRefreshLayout layout = mSwipeRefreshLayout;
            // Posted so it also shows before the first layout. A stop that comes first wins.
            layout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshing) {
                        layout.setRefreshing(true);
                    }
                }
            });
        }
    }

    public void stopRefresh() {
        refreshing = false;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        refresh();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Some subclasses never stop the indicator, so every answer stops it here.
        loading = false;
        stopRefresh();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        loading = false;
        stopRefresh();
    }

    @Override
    public void onNoConnect() {
        super.onNoConnect();
        loading = false;
        stopRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter from the old list; callbacks after this find no views.
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        mSwipeRefreshLayout = null;
        mLayoutManager = null;
    }
}
