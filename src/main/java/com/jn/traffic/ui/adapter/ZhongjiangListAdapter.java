/*
 * Lists entries in a RecyclerView with a trailing load-more footer. Each entry row shows its time,
 * nickname and remark, plus a phone number with four middle characters masked. The footer asks the
 * BaseLoadMoreFragment through haveMore whether more pages can load. Positions before the footer
 * map directly to indices in mData, which is replaced through setmData.
 */
package com.jn.traffic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jn.traffic.R;
import com.jn.traffic.bean.Zhongjiang;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;

import java.util.List;

public class ZhongjiangListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Null until setmData is called; getItemCount reports no rows meanwhile.
     */
    private List<Zhongjiang> mData;
    private BaseLoadMoreFragment loadMoreFragment;

    public ZhongjiangListAdapter(BaseLoadMoreFragment loadMoreFragment) {
        this.loadMoreFragment = loadMoreFragment;
        mContext = loadMoreFragment.getActivity();
    }

    /**
     * Holds the list by reference and rebinds all rows.
     */
    public void setmData(List<Zhongjiang> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the position just past the last entry. With three entries, positions 0 to
        // 2 are entries and 3 is the footer. This reads mData, so a list must be set first.
        return position == mData.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated on each call; only the one matching viewType backs the
        // returned holder.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.choujiang_list_item, parent, false);
        View loadMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore_progressbar, parent, false);
        return viewType == 0 ? new MyViewHolder0(loadMoreView) : new MyViewHolder1(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            MyViewHolder0 holder0 = (MyViewHolder0) holder;
            holder0.changeState(position);
        }
        if (viewType == 1) {
            Zhongjiang zhongjiang = mData.get(position);
            MyViewHolder1 holder1 = (MyViewHolder1) holder;
            holder1.time.setText(zhongjiang.getCreatetime());

            String mobile = zhongjiang.getMobile();
            // getMobile() must be non-null because its length is read. A number longer than seven
            // characters loses characters 3 to 6, which are replaced by four asterisks, so
            // "12345678901" becomes "123****8901". Seven or fewer characters are shown unchanged.
            if (zhongjiang.getMobile().length() > 7) {
                StringBuffer buffer = new StringBuffer(zhongjiang.getMobile());
                buffer.delete(3, 7);
                buffer.insert(3, "****");
                mobile = buffer.toString();
            }
            holder1.phone.setText(mobile);
            holder1.name.setText(zhongjiang.getNickname());
            holder1.content.setText(zhongjiang.getRemark());
        }
    }

    @Override
    public int getItemCount() {
        // Adds one footer after the entries; an empty list gives just the footer at position 0.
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
         * Position 0 means the list is empty, so both the spinner and the finished text are
         * hidden. Otherwise, haveMore shows the spinner when true and the finished text when
         * false.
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
        TextView time;
        TextView phone;
        TextView name;
        TextView content;

        public MyViewHolder1(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            phone = (TextView) itemView.findViewById(R.id.phone);
            name = (TextView) itemView.findViewById(R.id.name);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
