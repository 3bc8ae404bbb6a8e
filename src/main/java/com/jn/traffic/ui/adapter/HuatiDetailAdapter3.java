/*
 * Shows a topic with its replies in a RecyclerView: the topic card sits at position 0, each reply
 * follows it, and a load-more footer comes last. setTopic and setmData store the data and refresh
 * the whole list. getItemCount and getItemViewType map each position to a row kind, and
 * onBindViewHolder fills that row from mHuati or from mData. Vote, favourite and comment actions
 * on the topic card change mHuati in place and redraw it. Reply clicks and footer state go back to
 * the owning BaseLoadMoreFragment, and reply deletes go to the optional DeleteListerner.
 */
package com.jn.traffic.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.norrolio.arad.http.INetResult;
import com.jn.traffic.AppHolder;
import com.jn.traffic.R;
import com.jn.traffic.bean.Huati;
import com.jn.traffic.bean.HuatiBack;
import com.jn.traffic.dao.FavorDao;
import com.jn.traffic.dao.VoteDao;
import com.jn.traffic.interf.BBSReBackClickListener;
import com.jn.traffic.interf.DeleteListerner;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;
import com.jn.traffic.ui.widget.CircleImageView;
import com.jn.traffic.util.FriendUitl;
import com.jn.traffic.util.UiUtil;
import com.jn.traffic.common.Constant;

import java.util.ArrayList;
import java.util.List;

public class HuatiDetailAdapter3 extends RecyclerView.Adapter {

    /**
     * Supplies haveMore() for the footer state and onItemClick() for reply rows; its activity is
     * also used as mContext.
     */
    private BaseLoadMoreFragment loadMoreFragment;
    private BBSReBackClickListener bbsReBackClickListener;
    /**
     * Starts as an empty list, so the count and view-type logic work before setmData is called;
     * setmData replaces it with the caller's list object.
     */
    private List<HuatiBack> mData = new ArrayList<HuatiBack>();
    /**
     * Optional; a delete tap does nothing until setDeleteListerner supplies one.
     */
    private DeleteListerner deleteListerner;
    /**
     * Stays null until setTopic is called, and getItemCount returns 0 while it is null, so
     * onBindViewHolder never reads a null topic.
     */
    private Huati mHuati;
    private Activity mContext;
    private FavorDao favorDao;

    public HuatiDetailAdapter3(BaseLoadMoreFragment loadMoreFragment, BBSReBackClickListener bbsReBackClickListener, FavorDao favorDao) {
        this.loadMoreFragment = loadMoreFragment;
        this.bbsReBackClickListener = bbsReBackClickListener;
        // Captured once, so the fragment must already have an activity when the adapter is built;
        // toasts, friend dialogs and dp conversion all use it.
        this.mContext = loadMoreFragment.getActivity();
        this.favorDao = favorDao;
    }

    public void setTopic(Huati huati) {
        this.mHuati = huati;
        notifyDataSetChanged();
    }

    public void setmData(List<HuatiBack> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.huati_detail_list_item_top_3, parent, false);
        View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.huati_detail_list_item_2, parent, false);
        View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore_progressbar, parent, false);

        // Only one of the three inflated views is kept: type 1 gives the topic card, type 2 a
        // reply row, and any other type the footer.
        return viewType == 1 ? new MyViewHolder1(view1) : viewType == 2 ? new MyViewHolder2(view2) : new MyViewHolder0(view0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            final MyViewHolder1 myViewHolder1 = (MyViewHolder1) holder;
            // The icon path is relative and is prefixed with Constant._URL; the default head image
            // shows until loading finishes.
            Arad.imageLoader.load(Constant._URL + mHuati.getIcon()).placeholder(R.drawable.default_head).into(myViewHolder1.header);
            myViewHolder1.header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FriendUitl friendUitl = new FriendUitl(mContext, mHuati.getUserId());

                    friendUitl.showAddFriendDialog(Constant._URL+mHuati.getIcon(),mHuati.getNickname(),mHuati.getSex());
                }
            });
            myViewHolder1.title.setText(mHuati.getNickname());
            myViewHolder1.address.setText(mHuati.getAddress());
            myViewHolder1.time.setText(mHuati.getCreatetime());
            myViewHolder1.intro.setText(mHuati.getDetail());
            myViewHolder1.taoluCount.setText("" + mHuati.getComment());
            myViewHolder1.favorCount.setText("" + mHuati.getCollect());
            // Up-vote: a successful request adds one to accept locally and rebinds, so the count
            // and both bars update. A failure shows the server message, and having no connection
            // does nothing.
            myViewHolder1.voteBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoteDao voteDao = new VoteDao(new INetResult() {
                        @Override
                        public void onRequestSuccess(int requestCode) {
                            mHuati.setAccept(mHuati.getAccept() + 1);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onRequestFaild(String errorNo, String errorMessage) {
                            UiUtil.showLongToast(mContext, errorMessage);
                        }

                        @Override
                        public void onNoConnect() {

                        }
                    });
                    // "0" marks this request as the up-vote; the down-vote button below sends "1"
                    // with the same topic id.
                    voteDao.request("0", mHuati.getId());
                }
            });
            myViewHolder1.voteBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoteDao voteDao = new VoteDao(new INetResult() {
                        @Override
                        public void onRequestSuccess(int requestCode) {
                            mHuati.setDisaccept(mHuati.getDisaccept() + 1);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onRequestFaild(String errorNo, String errorMessage) {
                            UiUtil.showLongToast(mContext, errorMessage);
                        }

                        @Override
                        public void onNoConnect() {

                        }
                    });
                    voteDao.request("1", mHuati.getId());
                }
            });

            // A sex value of "1" shows the man icon, and any other value, null included, shows the
            // woman icon.
            if ("1".equals(mHuati.getSex())) {
                myViewHolder1.sex.setImageResource(R.drawable.man);
            } else {
                myViewHolder1.sex.setImageResource(R.drawable.woman);
            }
            // Once collected, the icon gets a no-op listener, which replaces any earlier
            // add-favourite listener left on a reused holder.
            if ("1".equals(mHuati.getIsCollect())) {
                myViewHolder1.favorIcon.setImageResource(R.drawable.huati_item_favored);
                myViewHolder1.favorIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {

                myViewHolder1.favorIcon.setImageResource(R.drawable.huati_item_favor);
                myViewHolder1.favorIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The count and flag change locally straight after addFavor is called,
                        // without waiting for any result from it. Setting isCollect to "1" sends
                        // the next bind into the branch above, so a second tap cannot add the
                        // favourite again.
                        favorDao.addFavor(mHuati.getId(), mHuati.getDetail(), "0");
                        mHuati.setCollect(mHuati.getCollect()+1);
                        mHuati.setIsCollect("1");
                        notifyDataSetChanged();
                        myViewHolder1.favorCount.setText(""+mHuati.getCollect());
                        myViewHolder1.favorIcon.setImageResource(R.drawable.huati_item_favored);
                    }
                });

            }

            // Both bars share half the screen width in proportion to their votes, using integer
            // division. With a 1080 px screen the length is 540; accept 3 and disaccept 1 give
            // total 4, so the bars are 3*540/4 = 405 and 1*540/4 = 135 px.
            int length = Arad.app.deviceInfo.getScreenWidth() / 2;
            int total = mHuati.getAccept() + mHuati.getDisaccept();
            // With no votes both bars get width 0, which also keeps the code from dividing by
            // zero.
            if (total == 0) {
                // Bar height is 20 dp turned into pixels with the activity's display metrics.
                myViewHolder1.barView1.setLayoutParams(new LinearLayout.LayoutParams(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics())));
                myViewHolder1.barView2.setLayoutParams(new LinearLayout.LayoutParams(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics())));
            } else {
                myViewHolder1.barView1.setLayoutParams(new LinearLayout.LayoutParams(mHuati.getAccept() * length / total, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics())));
                myViewHolder1.barView2.setLayoutParams(new LinearLayout.LayoutParams(mHuati.getDisaccept() * length / total, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics())));
            }
            myViewHolder1.voteNum1.setText("" + mHuati.getAccept());
            myViewHolder1.voteNum2.setText("" + mHuati.getDisaccept());


        }

        if (viewType == 2) {
            // The topic card takes position 0, so reply rows are offset by one: position 1 binds
            // mData.get(0).
            final HuatiBack huatiBack = mData.get(position - 1);
            final MyViewHolder2 myViewHolder2 = (MyViewHolder2) holder;
            Arad.imageLoader.load(Constant._URL + huatiBack.getIcon()).placeholder(R.drawable.default_head).into(myViewHolder2.header);
            myViewHolder2.header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FriendUitl friendUitl = new FriendUitl(mContext,huatiBack.getUserId());

                    friendUitl.showAddFriendDialog(Constant._URL+huatiBack.getIcon(),huatiBack.getNickname(),huatiBack.getSex());
                }
            });
            myViewHolder2.title.setText(huatiBack.getNickname());
            myViewHolder2.address.setText(huatiBack.getAddress());
            myViewHolder2.time.setText(huatiBack.getCreatetime());
            myViewHolder2.intro.setText(huatiBack.getDetail());
            // The delete button shows only when a user is logged in and that user's id equals the
            // reply author's id.
            if (AppHolder.getInstance().getUser() != null && huatiBack.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                myViewHolder2.delete.setVisibility(View.VISIBLE);
            } else {
                myViewHolder2.delete.setVisibility(View.GONE);
            }
            // This check is the reverse of the topic card: only "0" shows the woman icon, and any
            // other value shows the man icon.
            if ("0".equals(huatiBack.getSex())) {
                myViewHolder2.sex.setImageResource(R.drawable.woman);
            } else {
                myViewHolder2.sex.setImageResource(R.drawable.man);

            }
        }
        if (viewType == 0) {
            MyViewHolder0 myViewHolder0 = (MyViewHolder0) holder;
            myViewHolder0.changeState(position);
        }


    }

    // 1: topic header at position 0, 2: reply, 0: load-more footer after the replies
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : (position == mData.size() + 1) ? 0 : 2;
    }

    @Override
    public int getItemCount() {

        // No topic gives 0 rows, a topic with no replies gives 1 row (the card alone, no footer),
        // and n replies give n + 2 rows. For example, 3 replies give 5 rows: card at 0, replies at
        // 1 to 3, footer at 4.
        return mHuati==null?0:(mData == null || mData.size() == 0) ? 1 : mData.size() + 2;
    }

    public void setDeleteListerner(DeleteListerner deleteListerner) {
        this.deleteListerner = deleteListerner;
    }

    /**
     * Footer holder that switches between a loading indicator and a "finished" label.
     */
    class MyViewHolder0 extends RecyclerView.ViewHolder {

        LinearLayout loading;
        TextView loadFinish;

        public MyViewHolder0(View itemView) {
            super(itemView);
            loading = (LinearLayout) itemView.findViewById(R.id.loading);
            loadFinish = (TextView) itemView.findViewById(R.id.loadfinish);
        }

        /**
         * Past position 0, the loading view shows while loadMoreFragment.haveMore() is true and
         * the finished label shows once it is false; only one of the two is visible at a time.
         */
        public void changeState(int position) {
            if (position == 0) {
                loading.setVisibility(View.GONE);
                loadFinish.setVisibility(View.GONE);
            } else if (loadMoreFragment.haveMore()) {
                loading.setVisibility(View.VISIBLE);
                loadFinish.setVisibility(View.GONE);
            } else {
                loading.setVisibility(View.GONE);
                loadFinish.setVisibility(View.VISIBLE);
            }
        }
    }


    class MyViewHolder1 extends RecyclerView.ViewHolder {
        CircleImageView header;
        TextView title;
        TextView intro;
        TextView time;
        TextView address;
        TextView taoluCount;
        TextView favorCount;
        ImageView sex;
        View barView1;
        View barView2;
        ImageView voteBtn1;
        ImageView voteBtn2;
        TextView voteNum1;
        TextView voteNum2;
        ImageView commentIcon;
        ImageView favorIcon;
        /**
         * The reply button is always hidden on this card; replying goes through commentIcon
         * instead.
         */
        TextView reBackBtn;

        public MyViewHolder1(View itemView) {
            super(itemView);
            header = (CircleImageView) itemView.findViewById(R.id.header);
            title = (TextView) itemView.findViewById(R.id.title);
            intro = (TextView) itemView.findViewById(R.id.intro);
            time = (TextView) itemView.findViewById(R.id.time);
            address = (TextView) itemView.findViewById(R.id.address);
            taoluCount = (TextView) itemView.findViewById(R.id.taolu_count);
            favorCount = (TextView) itemView.findViewById(R.id.favor_count);
            sex = (ImageView) itemView.findViewById(R.id.sex);

            barView1 = itemView.findViewById(R.id.barView_1);
            barView2 = itemView.findViewById(R.id.barView_2);
            voteBtn1 = (ImageView) itemView.findViewById(R.id.vote_up_btn);
            voteBtn2 = (ImageView) itemView.findViewById(R.id.vote_down_btn);
            voteNum1 = (TextView) itemView.findViewById(R.id.vote_num_1);
            voteNum2 = (TextView) itemView.findViewById(R.id.vote_num_2);

            commentIcon = (ImageView) itemView.findViewById(R.id.comment_icon);
            favorIcon = (ImageView) itemView.findViewById(R.id.favor_icon);

            reBackBtn = (TextView) itemView.findViewById(R.id.reBackBtn);

            reBackBtn.setVisibility(View.GONE);
            commentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter does not handle the reply itself; it only tells the listener
                    // given to the constructor.
                    bbsReBackClickListener.onClick();
                }
            });

            // The empty listener makes the card clickable, so taps on it are taken with no action.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

    }

    class MyViewHolder2 extends RecyclerView.ViewHolder {

        CircleImageView header;
        TextView title;
        TextView intro;
        TextView time;
        TextView address;
        ImageView sex;
        TextView delete;

        public MyViewHolder2(View itemView) {
            super(itemView);
            header = (CircleImageView) itemView.findViewById(R.id.header);
            title = (TextView) itemView.findViewById(R.id.title);
            intro = (TextView) itemView.findViewById(R.id.intro);
            time = (TextView) itemView.findViewById(R.id.time);
            address = (TextView) itemView.findViewById(R.id.address);
            sex = (ImageView) itemView.findViewById(R.id.sex);
            delete = (TextView) itemView.findViewById(R.id.delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListerner != null) {
                        // getAdapterPosition() counts the topic card, so the value passed is one
                        // more than the reply's index in mData.
                        deleteListerner.onDelete(getAdapterPosition());
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // As with delete, the position passed includes the header offset, so reply i
                    // in mData arrives as i + 1.
                    HuatiDetailAdapter3.this.loadMoreFragment.onItemClick(getAdapterPosition());
                }
            });

        }
    }

}
