/*
 * Feeds a RecyclerView that shows one discussion topic, then its replies, then a load-more footer.
 * The row type comes from the position alone: row 0 binds the topic in mHuati, rows 1..n bind
 * mData entries shifted by one, and row n+1 is the footer, whose state comes from the owning
 * BaseLoadMoreFragment. setTopic must be called before anything shows, because getItemCount
 * reports zero while the topic is null; setmData then adds the reply rows. Row and button clicks
 * go out to the fragment, the reply listener and the optional delete listener, while the favor
 * action writes through FavorDao and updates the topic in place.
 */
package com.jn.traffic.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.jn.traffic.bean.Image;
import com.jn.traffic.dao.FavorDao;
import com.jn.traffic.interf.BBSReBackClickListener;
import com.jn.traffic.interf.DeleteListerner;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;
import com.jn.traffic.ui.common.ImagePagerActivity;
import com.jn.traffic.ui.widget.CircleImageView;
import com.jn.traffic.util.FriendUitl;
import com.jn.traffic.util.UiUtil;
import com.jn.traffic.common.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so each bind casts the holder to the class that
 * onCreateViewHolder built for the same view type; the two must stay in step with getItemViewType.
 */
public class HuatiDetailAdapter2 extends RecyclerView.Adapter {

    /**
     * Topic shown in row 0; while it is null the list is empty.
     */
    private Huati mHuati;
    /**
     * Replies, one per row from position 1; starts empty and is replaced by setmData.
     */
    private List<HuatiBack> mData = new ArrayList<>();
    /**
     * Receives clicks on the topic's comment area.
     */
    private BBSReBackClickListener bbsReBackClickListener;
    /**
     * Activity of the fragment, captured once in the constructor and used to start screens and
     * dialogs.
     */
    private Activity mContext;
    /**
     * Supplies haveMore() for the footer and receives onItemClick with adapter positions.
     */
    private BaseLoadMoreFragment loadMoreFragment;
    private FavorDao favorDao;
    /**
     * Optional; delete clicks are ignored until setDeleteListerner supplies one.
     */
    private DeleteListerner deleteListerner;

    public HuatiDetailAdapter2(BaseLoadMoreFragment loadMoreFragment, BBSReBackClickListener bbsReBackClickListener, FavorDao favorDao) {

        this.loadMoreFragment = loadMoreFragment;
        this.bbsReBackClickListener = bbsReBackClickListener;
        // getActivity() is read only here, so the fragment must already be attached when the
        // adapter is built.
        this.mContext = loadMoreFragment.getActivity();
        this.favorDao = favorDao;
    }

    /**
     * Replaces the topic and rebinds all rows; going from null to a topic raises getItemCount
     * above 0.
     */
    public void setTopic(Huati huati) {
        this.mHuati = huati;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself, so later changes to it appear only after another notify; a null
     * or empty list leaves just the topic row.
     */
    public void setmData(List<HuatiBack> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three layouts are inflated on each call, but only the one matching viewType is
        // wrapped: 1 gives the topic holder, 2 a reply holder, and any other value the load-more
        // footer.
        View topicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.huati_detail_list_item_top_2, parent, false);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.huati_detail_list_item_2, parent, false);
        View loadView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore_progressbar, parent, false);

        return viewType == 1 ? new MyViewHolder1(topicView) : (viewType == 2 ? new MyViewHolder2(view) : new MyViewHolder0(loadView));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the position, so it matches the value onCreateViewHolder was
        // given for this holder.
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            MyViewHolder1 myViewHolder = (MyViewHolder1) holder;
            // The avatar URL is the server prefix plus the topic's icon path, with a default head
            // shown while it loads.
            Arad.imageLoader.load(Constant._URL + mHuati.getIcon())
                    .placeholder(R.drawable.default_head)
                    .into(myViewHolder.header);
            myViewHolder.header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FriendUitl friendUitl = new FriendUitl(mContext, mHuati.getUserId());
                    friendUitl.showAddFriendDialog(Constant._URL + mHuati.getIcon(), mHuati.getNickname(),
                            mHuati.getSex());
                }
            });
            myViewHolder.title.setText(mHuati.getNickname());
            myViewHolder.address.setText(mHuati.getAddress());
            myViewHolder.time.setText(mHuati.getCreatetime());
            myViewHolder.intro.setText(mHuati.getDetail());
            // The counts are ints, so appending an empty string turns them into text; passing the
            // int alone to setText would be read as a resource id.
            myViewHolder.taoluCount.setText(mHuati.getComment() + "");
            myViewHolder.favorCount.setText(mHuati.getCollect() + "");

            // Sex "1" shows the man icon; any other value, null included, shows the woman icon.
            if ("1".equals(mHuati.getSex())) {
                myViewHolder.sex.setImageResource(R.drawable.man);
            } else {
                myViewHolder.sex.setImageResource(R.drawable.woman);
            }

            /**
             * 是否收藏过
             */
            if ("1".equals(mHuati.getIsCollect())) {
                myViewHolder.favorIcon.setImageResource(R.drawable.huati_item_favored);
                // Even when already favored, the listener is replaced with a no-op so a recycled
                // holder cannot keep the add-favor listener from an earlier bind.
                myViewHolder.favorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // already collected, nothing to do
                    }
                });
            } else {
                myViewHolder.favorIcon.setImageResource(R.drawable.huati_item_favor);
                myViewHolder.favorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores the favor through FavorDao with the topic id, its detail text and
                        // the type "0", then mirrors the change in the topic itself.
                        favorDao.addFavor(mHuati.getId(), mHuati.getDetail(), "0");
                        mHuati.setCollect(mHuati.getCollect() + 1);
                        mHuati.setIsCollect("1");
                        // Rebinding makes the next bind take the favored branch, so a second tap
                        // cannot add the favor again; the direct view updates below show the
                        // change at once. Example: collect 4 becomes 5 and the icon switches to
                        // the favored drawable.
                        notifyDataSetChanged();
                        myViewHolder.favorCount.setText(mHuati.getCollect() + "");
                        myViewHolder.favorIcon.setImageResource(R.drawable.huati_item_favored);
                    }
                });

            }

            /**
             * 设置图片
             */
            myViewHolder.introImage1.setImageDrawable(null);
            // All four slots are emptied before loading because holders are recycled; without
            // this, a topic with fewer images could keep pictures from a topic bound earlier.
            myViewHolder.introImage2.setImageDrawable(null);
            myViewHolder.introImage3.setImageDrawable(null);
            myViewHolder.introImage4.setImageDrawable(null);


            // size() is called on this list directly, so the topic must carry a non-null image
            // list; only its first four entries are shown.
            final List<Image> images = mHuati.getImgList();
            // A slot is filled only if the list reaches that index and both the entry and its path
            // are present; for example, with two images slots 3 and 4 stay empty.
            if (images.size() >= 1 && images.get(0) != null && !TextUtils.isEmpty(images.get(0).getImg())) {
                Arad.imageLoader.load(Constant._URL + images.get(0).getImg())
                        .placeholder(R.drawable.default_img)
                        .into(myViewHolder.introImage1);
                myViewHolder.introImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImagePagerActivity.class);
                        // The whole list goes to the pager with the index of the tapped slot, so
                        // it opens on that picture; the cast needs the list at runtime to
                        // implement Serializable.
                        intent.putExtra("imageUrl", (Serializable) images);
                        intent.putExtra("index", 0);
                        mContext.startActivity(intent);
                    }
                });
            }

            if (images.size() >= 2 && images.get(1) != null && !TextUtils.isEmpty(images.get(1).getImg())) {
                Arad.imageLoader.load(Constant._URL + images.get(1).getImg())
                        .placeholder(R.drawable.default_img)
                        .into(myViewHolder.introImage2);
                myViewHolder.introImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImagePagerActivity.class);
                        intent.putExtra("imageUrl", (Serializable) images);
                        intent.putExtra("index", 1);
                        mContext.startActivity(intent);
                    }
                });

            }

            if (images.size() >= 3 && images.get(2) != null && !TextUtils.isEmpty(images.get(2).getImg())) {
                Arad.imageLoader.load(Constant._URL + images.get(2).getImg())
                        .placeholder(R.drawable.default_img)
                        .into(myViewHolder.introImage3);
                myViewHolder.introImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImagePagerActivity.class);
                        intent.putExtra("imageUrl", (Serializable) images);
                        intent.putExtra("index", 2);
                        mContext.startActivity(intent);
                    }
                });

            }

            // Fourth and last slot; entries past index 3 never get a slot here but are still in
            // the list handed to the pager.
            if (images.size() >= 4 && images.get(3) != null && !TextUtils.isEmpty(images.get(3).getImg())) {
                Arad.imageLoader.load(Constant._URL + images.get(3).getImg())
                        .placeholder(R.drawable.default_img)
                        .into(myViewHolder.introImage4);
                myViewHolder.introImage4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImagePagerActivity.class);
                        intent.putExtra("imageUrl", (Serializable) images);
                        intent.putExtra("index", 3);
                        mContext.startActivity(intent);
                    }
                });

            }

            /**
             * 前面详情部分结束
             */
        }

        /**
         * 列表部分
         */
        if (viewType == 2) {
            // Positions are shifted by one because row 0 is the topic; for example, position 3
            // binds mData.get(2).
            final HuatiBack huatiBack = mData.get(position - 1);
            MyViewHolder2 myViewHolder = (MyViewHolder2) holder;
            Arad.imageLoader.load(Constant._URL + huatiBack.getIcon())
                    .placeholder(R.drawable.default_head)
                    .into(myViewHolder.header);
            myViewHolder.header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FriendUitl friendUitl = new FriendUitl(mContext, huatiBack.getUserId());
                    friendUitl.showAddFriendDialog(Constant._URL + huatiBack.getIcon(), huatiBack.getNickname(),
                            huatiBack.getSex());
                }
            });
            myViewHolder.title.setText(huatiBack.getNickname());
            myViewHolder.address.setText(huatiBack.getAddress());
            myViewHolder.time.setText(huatiBack.getCreatetime());
            myViewHolder.intro.setText(huatiBack.getDetail());

            /**
             * 是否显示删除按钮
             */
            if (AppHolder.getInstance().getUser() != null &&
                    huatiBack.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                // The delete button shows only when a user is logged in and that user's id equals
                // the reply's user id; getUserId() is dereferenced, so each reply needs a user id.
                myViewHolder.delete.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.delete.setVisibility(View.GONE);
            }
// 0woman1man
            if ("0".equals(huatiBack.getSex())) {
                // Unlike the topic row, the default here is man: only "0" shows woman, so a
                // missing sex shows man in a reply but woman in the header.
                myViewHolder.sex.setImageResource(R.drawable.woman);
            } else {
                myViewHolder.sex.setImageResource(R.drawable.man);
            }

        }
        /**
         * 加载更多
         */
        if (viewType == 0) {
            MyViewHolder0 myViewHolder = (MyViewHolder0) holder;
            // The footer gets its position so it can choose between the spinner, the finished text
            // or neither.
            myViewHolder.changeState(position);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the topic (1), row size+1 the footer (0), all others replies (2). With 3
        // replies: 0 gives 1, 1 to 3 give 2, 4 gives 0.
        return position == 0 ? 1 : (position == mData.size() + 1 ? 0 : 2);

    }


    @Override
    public int getItemCount() {
        // Counts the topic, the replies and the footer. No topic gives 0; a topic with no replies
        // gives 1, so no footer row exists; 3 replies give 5.
        return mHuati == null ? 0 : (mData == null || mData.size() == 0 ? 1 : mData.size() + 2);
    }

    /**
     * Holder for the topic row; its views are looked up once here and filled on each bind.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {

        ImageView introImage1;
        ImageView introImage2;
        ImageView introImage3;
        ImageView introImage4;
        TextView reBackBtn;
        private CircleImageView header;
        private TextView title;
        private TextView intro;
        private TextView time;
        private TextView address;
        private TextView taoluCount;
        private TextView favorCount;
        private ImageView sex;

        private ImageView commentIcon;
        private ImageView favorIcon;
        private LinearLayout commentLayout;
        private LinearLayout favorLayout;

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

            // The reply button in this layout is always hidden; replying goes through the comment
            // area click instead.
            reBackBtn.setVisibility(View.GONE);
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bbsReBackClickListener.onClick();
                }
            });

            introImage1 = (ImageView) itemView.findViewById(R.id.intro_image_1);
            introImage2 = (ImageView) itemView.findViewById(R.id.intro_image_2);
            introImage3 = (ImageView) itemView.findViewById(R.id.intro_image_3);
            introImage4 = (ImageView) itemView.findViewById(R.id.intro_image_4);

            // Four equal square slots share the screen width minus UiUtil.getDip(mContext, 50).
            // For example, if the screen is 1080 and that call returns 150, each side is (1080 -
            // 150) / 4 = 232, the integer division dropping the .5.
            int width = ((Arad.app.deviceInfo.getScreenWidth() - UiUtil.getDip(mContext, 50)) / 4);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.setMargins(0, 0, UiUtil.getDip(mContext, 5), 0);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, width);
            params1.setMargins(0, 0, 0, 0);

            // The first three slots get a right margin from UiUtil.getDip(mContext, 5); the fourth
            // has none, so no gap trails the row.
            introImage1.setLayoutParams(params);
            introImage2.setLayoutParams(params);
            introImage3.setLayoutParams(params);
            introImage4.setLayoutParams(params1);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter position, which is 0 for the topic row.
                    loadMoreFragment.onItemClick(getAdapterPosition());
                }
            });
        }

    }

    /**
     * Holder for one reply row; views are looked up once and filled on each bind.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {

        private CircleImageView header;
        private TextView title;
        private TextView intro;
        private TextView time;
        private TextView address;
        private ImageView sex;
        private TextView delete;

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
                    // getAdapterPosition() counts the topic row, so the listener gets the reply's
                    // index in mData plus one.
                    if (deleteListerner != null) {
                        deleteListerner.onDelete(getAdapterPosition());
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Also the adapter position, not the index into mData.
                    loadMoreFragment.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Footer holder that shows either a loading spinner or a finished label.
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
         * Position 0 hides both views; at any other position the spinner shows while the fragment
         * reports more data, and the finished text once it does not.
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

    /**
     * Can be set or replaced at any time, since each delete click reads the field when it happens.
     */
    public void setDeleteListerner(DeleteListerner deleteListerner) {
        this.deleteListerner = deleteListerner;
    }
}
