/*
 * Feeds a RecyclerView with the user's message entries followed by a load-more footer, with no
 * header rows. getItemViewType returns only the footer type at position size and the message type
 * elsewhere, so each message position equals its index in mData. onBindViewHolder fills message
 * rows, shows a delete label when bDelete is set, and hides the reply block when the reply text is
 * blank. Taps on delete go to an optional WenWenLiuyangDeleteListerner with the row's adapter
 * position. The footer asks the BaseLoadMoreFragment through haveMore which state to show.
 */
package com.jn.traffic.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.jn.traffic.R;
import com.jn.traffic.bean.WenWenLiuyang;
import com.jn.traffic.interf.WenWenLiuyangDeleteListerner;
import com.jn.traffic.interf.WenWenLiuyangReBackListener;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;
import com.jn.traffic.ui.widget.CircleImageView;
import com.jn.traffic.util.DeviceUtil;
import com.jn.traffic.common.Constant;

import java.util.List;

public class WenWenLiuyangMyListAdapter extends RecyclerView.Adapter {
    /**
     * Null until setmData is called; getItemCount reports zero rows while it is null.
     */
    private List<WenWenLiuyang> mData;
    private Activity activity;
    private BaseLoadMoreFragment loadMoreFragment;
    private WenWenLiuyangReBackListener reBackListener;
    /**
     * Controls whether message rows show the delete label; it is read each time a row is bound.
     */
    private boolean bDelete;


    public WenWenLiuyangMyListAdapter(BaseLoadMoreFragment loadMoreFragment, WenWenLiuyangReBackListener reBackListener) {
        this.loadMoreFragment = loadMoreFragment;
        activity = loadMoreFragment.getActivity();
        this.reBackListener = reBackListener;
    }

    /**
     * Keeps the list by reference and rebinds every row.
     */
    public void setmData(List<WenWenLiuyang> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag without notifying the view. Rows already on screen keep their old
     * delete state until they are rebound, for example through setmData.
     */
    public void setbDelete(boolean bDelete) {
        this.bDelete = bDelete;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.wenwenliuyang_list_item_1, parent, false);
        View itemView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.wenwenliuyang_list_item_2, parent, false);
        View itemView3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.wenwenliuyang_list_item_3, parent, false);
        // All four layouts are inflated on each call, and the holder for viewType is built from
        // its own layout; the message holder is the fallback.
        View loadMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore_progressbar, parent, false);
        return viewType == 0 ? new MyViewHolder0(loadMoreView) : viewType == 1 ? new MyViewHolder1(itemView1) : viewType == 2 ? new MyViewHolder2(itemView2) : new MyViewHolder3(itemView3);
    }

    @Override
    public int getItemViewType(int position) {

        // Only types 0 and 3 come out here. With four entries, positions 0 to 3 are messages and
        // position 4 is the footer. mData must be non-null when this runs.
        return (position == mData.size()) ? 0 : 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewtype = getItemViewType(position);
        if (viewtype == 1) {
            MyViewHolder1 myViewHolder1 = (MyViewHolder1) holder;

        }
        if (viewtype == 2) {
            MyViewHolder2 myViewHolder2 = (MyViewHolder2) holder;
            myViewHolder2.onlineState.setText("在线");
            myViewHolder2.liuyangJiyu.setText("安全出行你我他");

        }
        if (viewtype == 3) {
            // There is no header offset, so the position is the data index.
            WenWenLiuyang wenWenLiuyang = mData.get(position);
            MyViewHolder3 myViewHolder3 = (MyViewHolder3) holder;
            Arad.imageLoader.load(Constant._URL + wenWenLiuyang.getIcon()).placeholder(R.drawable.default_head).into(myViewHolder3.header);
            myViewHolder3.name.setText(wenWenLiuyang.getNickname());
            myViewHolder3.address.setText(wenWenLiuyang.getAddress());
            myViewHolder3.createTime.setText(wenWenLiuyang.getCreatetime());
            // Only "0" picks the woman icon; any other value, null included, shows the man icon.
            if ("0".equals(wenWenLiuyang.getSex())) {
                myViewHolder3.sex.setImageResource(R.drawable.woman);
            } else {
                myViewHolder3.sex.setImageResource(R.drawable.man);
            }
            // The time view is cleared on every bind; the creation time is shown in createTime.
            myViewHolder3.time.setText("");
            myViewHolder3.intro.setText(wenWenLiuyang.getDetail());
            myViewHolder3.r_header.setImageResource(R.drawable.liuyang_head);
            myViewHolder3.r_name.setText(Html.fromHtml("<font color=\"#0000FF\">李华</font><font color=\"#808080\">回复</font>"));
            myViewHolder3.r_cotent.setText(wenWenLiuyang.getR_detail());
            // Both branches set the visibility, so a recycled row never keeps the delete state of
            // the entry it showed before.
            if (bDelete) {
                myViewHolder3.delete.setVisibility(View.VISIBLE);
            } else {
                myViewHolder3.delete.setVisibility(View.GONE);
            }
            // Hides the reply block for null or whitespace-only reply text, e.g. "  " trims to
            // empty and hides it; any other text shows the block.
            if (wenWenLiuyang.getR_detail() == null || wenWenLiuyang.getR_detail().trim().length() < 1) {
                myViewHolder3.mLlReturn.setVisibility(View.GONE);
            } else {
                myViewHolder3.mLlReturn.setVisibility(View.VISIBLE);
            }
            // Runs after the image is set, so the reply header image is never visible in this
            // adapter.
            myViewHolder3.r_header.setVisibility(View.GONE);
        }
        if (viewtype == 0) {
            MyViewHolder0 myViewHolder0 = (MyViewHolder0) holder;
            myViewHolder0.changeState(position);
        }
    }


    @Override
    public int getItemCount() {
        // Adds one footer after the entries. A null list gives no rows at all, not even the
        // footer, while an empty list gives just the footer at position 0.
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
         * At position 0 the footer is the only row, meaning the list is empty, so both the spinner
         * and the finished text are hidden. Elsewhere, haveMore picks the spinner when true and
         * the finished text when false.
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
        private LinearLayout layout;

        public MyViewHolder1(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            // Sets the row height to a third of the screen width, e.g. 360 px on a 1080 px screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getDeviceWidth(activity) / 3);
            layout.setLayoutParams(params);
        }

    }

    class MyViewHolder2 extends RecyclerView.ViewHolder {
        TextView onlineState;
        TextView liuyangJiyu;
        Button leaveMsgBtn;

        public MyViewHolder2(View itemView) {
            super(itemView);

            onlineState = (TextView) itemView.findViewById(R.id.onlineState);
            liuyangJiyu = (TextView) itemView.findViewById(R.id.liuyang_jiyu);
            leaveMsgBtn = (Button) itemView.findViewById(R.id.leaveMsgBtn);
            leaveMsgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards the tap to the listener from the constructor without any row data.
                    reBackListener.onclick();
                }
            });

        }
    }

    class MyViewHolder3 extends RecyclerView.ViewHolder {
        CircleImageView header;
        TextView name;
        TextView address;
        TextView createTime;
        ImageView sex;
        TextView time;
        TextView intro;

        ImageView r_header;
        TextView r_name;
        TextView r_cotent;
        LinearLayout mLlReturn;

        TextView delete;

        public MyViewHolder3(View itemView) {
            super(itemView);
            header = (CircleImageView) itemView.findViewById(R.id.header);
            name = (TextView) itemView.findViewById(R.id.title);
            address = (TextView) itemView.findViewById(R.id.address);
            // INVISIBLE keeps the address's space but hides the text set on bind.
            address.setVisibility(View.INVISIBLE);
            createTime = (TextView) itemView.findViewById(R.id.createtime);
            sex = (ImageView) itemView.findViewById(R.id.sex);
            time = (TextView) itemView.findViewById(R.id.time);
            intro = (TextView) itemView.findViewById(R.id.intro);

            r_header = (ImageView) itemView.findViewById(R.id.r_header);
            r_name = (TextView) itemView.findViewById(R.id.r_name);
            r_cotent = (TextView) itemView.findViewById(R.id.r_cotent);
            // Container for the reply section, shown or hidden per entry on bind.
            mLlReturn = (LinearLayout) itemView.findViewById(R.id.layout_return);

            delete = (TextView) itemView.findViewById(R.id.delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; with none set, taps on delete do nothing.
                    if (deleteListerner != null) {
                        // getAdapterPosition equals the data index here because there are no
                        // header rows. It is RecyclerView.NO_POSITION (-1) while the row's
                        // position is pending, and the listener receives that value unchanged.
                        deleteListerner.onDelete(getAdapterPosition());
                    }

                }
            });

        }

    }

    /**
     * Set through setDeleteListerner and may stay null; the delete click checks it each time.
     */
    private WenWenLiuyangDeleteListerner deleteListerner;

    public void setDeleteListerner(WenWenLiuyangDeleteListerner deleteListerner) {
        this.deleteListerner = deleteListerner;
    }
}
