/*
 * Feeds a RecyclerView that shows one topic, then its replies, then a load-more footer. setTopic
 * supplies the topic and setmData supplies the reply list, and each call redraws the whole list.
 * Position 0 binds the topic, each middle position binds mData[position - 1], and the last
 * position is the footer, whose state comes from the fragment's haveMore(). Row taps go to the
 * fragment's onItemClick, the comment area goes to BBSReBackClickListener and delete goes to
 * DeleteListerner. Avatars open a FriendUitl dialog, and the favor button writes through FavorDao
 * and updates the topic object in place.
 */
package com.jn.traffic.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.jn.traffic.AppHolder;
import com.jn.traffic.R;
import com.jn.traffic.bean.Huati;
import com.jn.traffic.bean.HuatiBack;
import com.jn.traffic.dao.FavorDao;
import com.jn.traffic.interf.BBSReBackClickListener;
import com.jn.traffic.interf.DeleteListerner;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;
import com.jn.traffic.ui.widget.CircleImageView;
import com.jn.traffic.util.FriendUitl;
import com.jn.traffic.common.Constant;

import java.util.ArrayList;
import java.util.List;

public class HuatiDetailAdapter1 extends RecyclerView.Adapter {
    /**
     * Taken from the fragment's getActivity() in the constructor, so it is whatever that returned
     * at construction; the avatar dialogs are built on it.
     */
    private Activity mContext;
    private FavorDao favorDao;//收藏
    private Huati mHuati;
    private BBSReBackClickListener bbsReBackClickListener;
    private BaseLoadMoreFragment loadMoreFragment;
    private DeleteListerner deleteListerner;
    /**
     * Starts empty so counting and binding work before setmData is called.
     */
    private List<HuatiBack> mData = new ArrayList<>();

    public HuatiDetailAdapter1(BaseLoadMoreFragment loadMoreFragment, BBSReBackClickListener bbsReBackClickListener, FavorDao favorDao) {
        this.loadMoreFragment = loadMoreFragment;
        this.bbsReBackClickListener = bbsReBackClickListener;
        // Read once here; if the fragment is not yet attached, the value stored is whatever
        // getActivity() returns at this moment.
        mContext = loadMoreFragment.getActivity();
        this.favorDao = favorDao;
    }

    /**
     * Until this is called mHuati is null and getItemCount returns 0, so neither replies nor
     * footer appear even if setmData ran first.
     */
    public void setTopic(Huati huati) {
        mHuati = huati;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up on the next bind.
     */
    public void setmData(List<HuatiBack> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three layouts are inflated on every call and only the one matching viewType is kept:
        // 1 gives the topic holder, 2 a reply holder, and any other value the footer.
        View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.huati_detail_list_item_top_1, parent, false);
        View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.huati_detail_list_item_2, parent, false);
        View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore_progressbar, parent, false);
        return viewType == 1 ? new MyViewHolder1(view1) : viewType == 2 ? new MyViewHolder2(view2) : new MyViewHolder0(view0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            final MyViewHolder1 myViewHolder1 = (MyViewHolder1) holder;
            // Every view is rebound from mHuati each time, because recycled holders keep the
            // listeners and images of their previous use.
            Arad.imageLoader.load(Constant._URL + mHuati.getIcon()).placeholder(R.drawable.default_head).into(myViewHolder1.header);
            myViewHolder1.header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FriendUitl friendUitl = new FriendUitl(mContext, mHuati.getUserId());
                    friendUitl.showAddFriendDialog(Constant._URL + mHuati.getIcon(), mHuati.getNickname(), mHuati.getSex());
                }
            });
            myViewHolder1.title.setText(mHuati.getNickname());
            myViewHolder1.address.setText(mHuati.getAddress());
            myViewHolder1.time.setText(mHuati.getCreatetime());
            myViewHolder1.intro.setText(mHuati.getDetail());
            myViewHolder1.taoluCount.setText(mHuati.getComment() + "");
            myViewHolder1.favorCount.setText(mHuati.getCollect() + "");
            // Any sex value other than "1", including null, shows the woman icon here.
            if ("1".equals(mHuati.getSex())) {
                myViewHolder1.sex.setImageResource(R.drawable.man);
            } else {
                myViewHolder1.sex.setImageResource(R.drawable.woman);
            }
            // A listener is set in both branches so that a recycled holder never keeps the
            // add-favor action after the topic is marked collected; once collected, a tap does
            // nothing.
            if ("1".equals(mHuati.getIsCollect())) {
                myViewHolder1.favorIcon.setImageResource(R.drawable.huati_item_favored);
                myViewHolder1.favorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else {
                myViewHolder1.favorIcon.setImageResource(R.drawable.huati_item_favor);
                myViewHolder1.favorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores the favor through the DAO with the topic id, its detail text and
                        // "0", then adjusts the local count and flag without reloading the topic.
                        // For example, a count of 4 becomes 5 and isCollect becomes "1".
                        favorDao.addFavor(mHuati.getId(), mHuati.getDetail(), "0");
                        mHuati.setCollect(mHuati.getCollect() + 1);
                        mHuati.setIsCollect("1");
                        // The full refresh rebinds the header, so the next bind installs the no-op
                        // listener; the two direct view updates below change the icon and count on
                        // the holder in hand right away.
                        notifyDataSetChanged();
                        myViewHolder1.favorCount.setText(mHuati.getCollect() + "");
                        myViewHolder1.favorIcon.setImageResource(R.drawable.huati_item_favored);
                    }
                });
            }

        }
        if (viewType == 2) {
            // Replies start at position 1 because the topic takes position 0, so position 3 shows
            // mData.get(2).
            final HuatiBack huatiBack = mData.get(position - 1);
            final MyViewHolder2 myViewHolder2 = (MyViewHolder2) holder;
            Arad.imageLoader.load(Constant._URL + huatiBack.getIcon()).placeholder(R.drawable.default_head).into(myViewHolder2.header);
            myViewHolder2.header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FriendUitl friendUitl = new FriendUitl(mContext, huatiBack.getUserId());
                    friendUitl.showAddFriendDialog(Constant._URL + huatiBack.getIcon(), huatiBack.getNickname(), huatiBack.getSex());
                }
            });
            myViewHolder2.title.setText(huatiBack.getNickname());
            myViewHolder2.address.setText(huatiBack.getAddress());
            myViewHolder2.time.setText(huatiBack.getCreatetime());
            myViewHolder2.intro.setText(huatiBack.getDetail());
            // Delete shows only when a user is logged in and that user's id equals the reply's
            // userId; the null check stops getUser() from being dereferenced for a logged-out
            // user.
            if (AppHolder.getInstance().getUser() != null && huatiBack.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                myViewHolder2.delete.setVisibility(View.VISIBLE);
            } else {
                myViewHolder2.delete.setVisibility(View.GONE);
            }
            // The test here is the reverse of the header's: only "0" shows woman, and any other
            // value, including null, shows man.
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

    // position 0 is the topic header, the one after the last reply is the load-more footer
    @Override
    public int getItemViewType(int position) {
        // The ternary checks position 0 first, so the header never reads mData. With 3 replies,
        // position 0 is type 1, positions 1 to 3 are type 2 and position 4 is type 0.
        return position == 0 ? 1 : position == mData.size() + 1 ? 0 : 2;
    }

    @Override
    public int getItemCount() {
        // With no topic the list is empty. With no replies it holds just the header, so no footer
        // is shown. Otherwise it is header plus replies plus footer, so 3 replies give 5 rows.
        if (mHuati == null) {
            return 0;
        } else {
            return (mData == null || mData.size() == 0) ? 1 : mData.size() + 2;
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
        ImageView caina;
        ImageView commentIcon;
        ImageView favorIcon;
        TextView zhiding;

        TextView reBackBtn;
        LinearLayout commentLayout;
        LinearLayout favorLayout;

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
            commentIcon = (ImageView) itemView.findViewById(R.id.comment_icon);
            favorIcon = (ImageView) itemView.findViewById(R.id.favor_icon);
            reBackBtn = (TextView) itemView.findViewById(R.id.reBackBtn);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.comment_layout);
            favorLayout = (LinearLayout) itemView.findViewById(R.id.favor_layout);

            // The reply button in the topic layout is always hidden; the comment area's click
            // listener below is the entry point for replying.
            reBackBtn.setVisibility(View.GONE);
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback gets no arguments; which topic is meant is left to the
                    // listener's owner.
                    bbsReBackClickListener.onClick();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() is read at click time, so the reported position follows
                    // any later inserts or removals.
                    loadMoreFragment.onItemClick(getAdapterPosition());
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
                public void onClick(View view) {
                    if (deleteListerner != null) {
                        // The position passed is the adapter position and counts the header row,
                        // so the reply's index in mData is one less, e.g. adapter position 2 is
                        // mData index 1.
                        deleteListerner.onDelete(getAdapterPosition());
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadMoreFragment.onItemClick(getAdapterPosition());
                }
            });
        }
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
         * The position passed is the footer's adapter position. The footer shows the spinner while
         * the fragment reports more pages and the finished text once it does not; at position 0
         * both are hidden.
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

    /**
     * Can be left unset; the delete click checks for null and then does nothing.
     */
    public void setDeleteListerner(DeleteListerner deleteListerner) {
        this.deleteListerner = deleteListerner;
    }
}
