/*
 * Shows entries in a RecyclerView as rows with an image, title and time, followed by a load-more
 * footer. Positions before the footer equal indices in mData, which is set through setmData.
 * Tapping an entry row reports its adapter position to the fragment's onItemClick. The footer asks
 * haveMore whether more pages can load.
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

import com.norrolio.arad.Arad;
import com.jn.traffic.R;
import com.jn.traffic.bean.Zixun;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;
import com.jn.traffic.common.Constant;

import java.util.List;

/**
 * 资讯详情的列表展示
 */
public class ZixunListAdapter extends RecyclerView.Adapter {
    /**
     * Null until setmData is called; getItemCount reports no rows meanwhile.
     */
    List<Zixun> mData;
    private Context mContext;
    private BaseLoadMoreFragment loadMoreFragment;

    public ZixunListAdapter(BaseLoadMoreFragment loadMoreFragment) {
        this.loadMoreFragment = loadMoreFragment;
        mContext = loadMoreFragment.getActivity();
    }

    /**
     * Holds the list by reference and rebinds all rows.
     */
    public void setmData(List<Zixun> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With four entries, positions 0 to 3 are entries and 4 is the footer; mData must be set
        // before this is called.
        return position == mData.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated on each call; the returned holder wraps the one chosen by
        // viewType.
        View loadMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore_progressbar, parent, false);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jiemu_list_item, parent, false);
        return viewType == 0 ? new MyViewHolder0(loadMoreView) : new MyViewHolder1(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            Zixun zixun = mData.get(position);
            MyViewHolder1 holder1 = (MyViewHolder1) holder;
            // The image path is appended to Constant._URL; default_img shows until the image loads
            // or if loading fails.
            Arad.imageLoader.load(Constant._URL + zixun.getImg()).placeholder(R.drawable.default_img).into(holder1.image);
            holder1.title.setText(zixun.getTitle());
            holder1.time.setText(zixun.getCreatetime());
            // The row layout has a play icon, and it is hidden on every bind here.
            holder1.playIcon.setVisibility(View.GONE);
        }
        if (viewType == 0) {
            MyViewHolder0 holder0 = (MyViewHolder0) holder;
            holder0.changeState(position);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one footer after the entries; an empty list gives only the footer at position 0.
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

        /**
         * Position 0 means the list is empty, so both indicators are hidden. Elsewhere, haveMore
         * shows the spinner when true and the finished text when false.
         */
        public void changeState(int position) {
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
        TextView title;
        TextView time;
        ImageView playIcon;

        public MyViewHolder1(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            playIcon = (ImageView) itemView.findViewById(R.id.playIcon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position equals the data index because there are no header rows. It can
                    // be RecyclerView.NO_POSITION (-1) while a layout is pending, and it is passed
                    // on as is. Only entry rows get this listener, not the footer.
                    loadMoreFragment.onItemClick(getAdapterPosition());
                }
            });

        }
    }
}
