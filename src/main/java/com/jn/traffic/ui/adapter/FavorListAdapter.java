/*
 * Backs a RecyclerView of Huati items followed by one load-more row and has no header, so an
 * item's adapter position equals its list index. Row taps are forwarded to the owning
 * BaseLoadMoreFragment through onItemClick with the current adapter position. The load-more row
 * shows a spinner or a finished label depending on the fragment's haveMore(). setmData swaps the
 * list and redraws every row.
 */
package com.jn.traffic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jn.traffic.R;
import com.jn.traffic.bean.Huati;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;

import java.util.List;

public class FavorListAdapter extends RecyclerView.Adapter {

    private final static int VIEWTYPE_LOADMORE_BAR = 0;
    private final static int VIEWTYPE_COMMON_ITEM = 1;

    private BaseLoadMoreFragment loadMoreFragment;

    private Context mContext;

    /**
     * Null until setmData is called; while null, getItemCount reports 0 rows, so getItemViewType
     * is never asked to read a null list.
     */
    List<Huati> mData;

    public FavorListAdapter(BaseLoadMoreFragment loadMoreFragment) {
        this.loadMoreFragment = loadMoreFragment;
        this.mContext = loadMoreFragment.getActivity();
    }

    public void setmData(List<Huati> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View loadMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore_progressbar, parent, false);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jiemu_list_item, parent, false);
        // Any type other than the load-more code gets an item holder, although both layouts are
        // inflated on each call.
        return viewType == VIEWTYPE_LOADMORE_BAR ? new MyViewHolder0(loadMoreView) : new MyViewHolder1(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The load-more row sits right after the last item: with 5 items, positions 0 to 4 are
        // items and position 5 is the bar.
        return position == mData.size() ? VIEWTYPE_LOADMORE_BAR : VIEWTYPE_COMMON_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEWTYPE_COMMON_ITEM) {
            Huati item = mData.get(position);
            MyViewHolder1 myViewHolder1 = (MyViewHolder1) holder;
        }
        if (viewType == VIEWTYPE_LOADMORE_BAR) {
            MyViewHolder0 myViewHolder0 = (MyViewHolder0) holder;
            myViewHolder0.changeState(position);
        }
    }

    @Override
    public int getItemCount() {
        // Items plus one load-more row; an empty but non-null list still yields 1 row, the bar at
        // position 0.
        return mData == null ? 0 : mData.size() + 1;
    }

    class MyViewHolder0 extends RecyclerView.ViewHolder {

        LinearLayout loading;
        TextView loadFinish;

        public MyViewHolder0(View itemView) {
            super(itemView);
            loading = (LinearLayout) itemView.findViewById(R.id.loading);
            loadFinish = (TextView) itemView.findViewById(R.id.loadfinish);
        }

        public void changeState(int position) {
            // The bar lands at position 0 only when the list is empty, and then both the spinner
            // and the finished label are hidden.
            if (position == 0) {
                loading.setVisibility(View.GONE);
                loadFinish.setVisibility(View.GONE);
            } else {
                if (loadMoreFragment.haveMore()) {
                    loading.setVisibility(View.VISIBLE);
                    loadFinish.setVisibility(View.GONE);
                } else {
                    loading.setVisibility(View.GONE);
                    loadFinish.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    class MyViewHolder1 extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView playIcon;
        TextView title;
        TextView time;

        public MyViewHolder1(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            playIcon = (ImageView) itemView.findViewById(R.id.playIcon);
            // The listener is set once per holder and reads getAdapterPosition() at tap time, so
            // it reports the row's current position even after the holder is rebound to another
            // item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadMoreFragment.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
