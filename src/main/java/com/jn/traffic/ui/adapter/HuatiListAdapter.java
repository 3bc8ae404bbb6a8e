/*
 * Shows a list of Huati posts in a RecyclerView, using three row layouts plus one extra footer row
 * that reports load-more progress. getItemCount reserves one position past the data.
 * getItemViewType maps that position to the footer (0) and each post to a plain row (1), an image
 * row (2) or a vote row (3), and onBindViewHolder fills the matching holder. Click handlers change
 * the Huati objects in mData in place (favor and vote counts) and then call notifyDataSetChanged,
 * so the list passed to setmData is shared state. The fragment given to the constructor supplies
 * the Activity, haveMore() for the footer and onItemClick for row taps.
 */
package com.jn.traffic.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;
import com.jn.traffic.bean.Huati;
import com.jn.traffic.bean.Image;
import com.jn.traffic.dao.FavorDao;
import com.jn.traffic.dao.VoteDao;
import com.jn.traffic.interf.DeleteListerner;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;
import com.jn.traffic.ui.common.ImagePagerActivity;
import com.jn.traffic.ui.hudong.HuatiDetailActivity;
import com.jn.traffic.ui.widget.CircleImageView;
import com.jn.traffic.util.FriendUitl;
import com.jn.traffic.util.UiUtil;
import com.jn.traffic.common.Constant;

import java.io.Serializable;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder must cast each holder to the class
 * that onCreateViewHolder built for the same view type.
 */
public class HuatiListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; stays null until setmData is called, and getItemCount returns
     * 0 while it is null.
     */
    private List<Huati> mData;
    /**
     * Supplied by the caller and used only by the favor taps, which record a favor with type "0".
     */
    private FavorDao favorDao;

    /**
     * Taken once from the fragment in the constructor; used to start activities, show toasts and
     * convert dimensions, including inside MyViewHolder2's constructor.
     */
    private Activity mContext;

    /**
     * Supplies haveMore() for the footer state and receives onItemClick for taps on any post row.
     */
    private BaseLoadMoreFragment loadMoreFragment;

    /**
     * Read on each bind of type 1 and type 2 rows to show or hide their delete button; vote rows
     * have no delete view, so it has no effect on them.
     */
    private boolean bDelete = false;

    /**
     * May stay null; the delete buttons check it at tap time and ignore the tap when it is null.
     */
    private DeleteListerner deleteListerner;

    /**
     * getActivity() is read only here, so the adapter must be built while the fragment is
     * attached, or mContext stays null for the adapter's whole life.
     */
    public HuatiListAdapter(BaseLoadMoreFragment loadMoreFragment, FavorDao favorDao) {
        this.loadMoreFragment = loadMoreFragment;
        this.mContext = loadMoreFragment.getActivity();
        this.favorDao = favorDao;
    }

    /**
     * Does not refresh the list itself; rows pick up the new flag the next time they are bound.
     */
    public void setDelete(boolean bDelete) {
        this.bDelete = bDelete;
    }

    /**
     * Swaps the whole list and rebinds every row; passing null makes the adapter empty, with not
     * even a footer.
     */
    public void setmData(List<Huati> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View item1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.huati_list_item_1, parent, false);
        View item2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.huati_list_item_2, parent, false);
        View item3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.huati_list_item_3, parent, false);
        View loadMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore_progressbar, parent, false);


        // Each call inflates all four layouts and keeps only the one for viewType: 1, 2 and 3 get
        // post holders, and any other value, in practice 0 from getItemViewType, gets the footer.
        return viewType == 1 ? new MyViewHolder1(item1)
                : viewType == 2 ? new MyViewHolder2(item2)
                : viewType == 3 ? new MyViewHolder3(item3) : new MyViewHolder0(loadMoreView);
    }


    @Override
    public int getItemViewType(int position) {

        // The position equal to mData.size() is the footer; with 5 posts, positions 0 to 4 are
        // posts and position 5 is the footer.
        if (position == mData.size()) {
            return 0;
        }

        Huati huati = mData.get(position);

        // The vote check comes first, so a vote post that also has images is laid out as type 3
        // and its images are not shown; only non-vote posts with a non-empty image list become
        // type 2.
        if ("1".equals(huati.getVote()))

            return 3;
        else if (huati.getImgList() != null && huati.getImgList().size() > 0)
            return 2;

        return 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the position rather than read from the holder, so it matches
        // the cast below only while mData is unchanged since the holder was created for this
        // position.
        final int viewType = getItemViewType(position);


        // The footer gets its position so changeState can tell an empty list (footer at 0) apart
        // from the end of a real list.
        if (viewType == 0) {

            MyViewHolder0 myViewHolder0 = (MyViewHolder0) holder;
            myViewHolder0.changeState(position);
        }


        // Guards mData.get, which would throw for the footer position one past the end.
        if (position != mData.size()) {

            final Huati huati = mData.get(position);

            if (viewType == 1) {

                final MyViewHolder1 myViewHolder1 = (MyViewHolder1) holder;

                // The icon path from the post is appended to Constant._URL; the default head image
                // stays in place until the load finishes.
                Arad.imageLoader.load(Constant._URL + huati.getIcon())
                        .placeholder(R.drawable.default_head)
                        .into(myViewHolder1.header);


                // Listeners are set again on every bind, so a recycled holder never keeps the
                // listener of the post it showed before.
                myViewHolder1.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendUitl add = new FriendUitl(mContext, huati.getUserId());
                        // The dialog gets the same full icon URL that was loaded into the avatar,
                        // plus the poster's nickname and sex.
                        add.showAddFriendDialog(Constant._URL + huati.getIcon(),
                                huati.getNickname(), huati.getSex());

                    }
                });
                myViewHolder1.title.setText(huati.getNickname());

                myViewHolder1.address.setText(huati.getAddress());
                myViewHolder1.time.setText(huati.getCreatetime());
                myViewHolder1.intro.setText(huati.getDetail());
                // Appending "" turns each count into text; a bare int passed to setText would be
                // taken as a string resource id.
                myViewHolder1.taoluCount.setText(huati.getComment() + "");
                myViewHolder1.favorCount.setText(huati.getCollect() + "");

                if (bDelete) {
                    myViewHolder1.delete.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder1.delete.setVisibility(View.GONE);
                }


                if ("0".equals(huati.getSex())) //woman
                    myViewHolder1.sex.setImageResource(R.drawable.woman);
                else
                    myViewHolder1.sex.setImageResource(R.drawable.man);


                // The stick flag is compared as an int, while the vote, sex, adopted and collect
                // flags are compared as strings.
                if (huati.getStick() == 1)
                    myViewHolder1.zhiding.setVisibility(View.VISIBLE);
                else
                    myViewHolder1.zhiding.setVisibility(View.GONE);

                // The caina label is shown only when getAdopted() is the string "1"; null or any
                // other value hides it.
                if ("1".equals(huati.getAdopted()))
                    myViewHolder1.caina.setVisibility(View.VISIBLE);
                else
                    myViewHolder1.caina.setVisibility(View.GONE);


                myViewHolder1.commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HuatiDetailActivity.class);
                        // The Huati object itself goes in as the "huati" extra; "isReback" is sent
                        // as true for every row type.
                        intent.putExtra("huati", huati);
                        intent.putExtra("isReback", true);
                        mContext.startActivity(intent);

                        AnimUtil.intentSlidIn(mContext);


                    }
                });

                // An already favored post still gets a listener, an empty one, which replaces any
                // favor handler left on this recycled holder by an earlier post, so tapping does
                // nothing.
                if ("1".equals(huati.getIsCollect())) {

                    myViewHolder1.favorIcon.setImageResource(R.drawable.huati_item_favored);
                    myViewHolder1.favorLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    myViewHolder1.favorIcon.setImageResource(R.drawable.huati_item_favor);
                    myViewHolder1.favorLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The favor is sent through FavorDao and the local counts change at
                            // once, without waiting for any result; e.g. a collect count of 3
                            // becomes 4 and the icon switches to the favored image.
                            favorDao.addFavor(huati.getId(), huati.getDetail(), "0");
                            huati.setCollect(huati.getCollect() + 1);
                            // Setting isCollect to "1" makes the next bind take the branch above,
                            // so a second tap after the rebind does not add another favor.
                            huati.setIsCollect("1");

                            // notifyDataSetChanged schedules a rebind of all rows, while the two
                            // direct updates below change this holder on screen right away.
                            notifyDataSetChanged();
                            myViewHolder1.favorCount.setText(huati.getCollect() + "");
                            myViewHolder1.favorIcon.setImageResource(R.drawable.huati_item_favored);
                        }
                    });

                }

            }


            if (viewType == 2) {

                final MyViewHolder2 myViewHolder2 = (MyViewHolder2) holder;

                Arad.imageLoader.load(Constant._URL + huati.getIcon())
                        .placeholder(R.drawable.default_head)
                        .into(myViewHolder2.header);

                myViewHolder2.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendUitl add = new FriendUitl(mContext, huati.getUserId());
                        add.showAddFriendDialog(Constant._URL + huati.getIcon(),
                                huati.getNickname(), huati.getSex());

                    }
                });

                myViewHolder2.title.setText(huati.getNickname());

                myViewHolder2.address.setText(huati.getAddress());
                myViewHolder2.time.setText(huati.getCreatetime());
                myViewHolder2.intro.setText(huati.getDetail());
                myViewHolder2.taoluCount.setText(huati.getComment() + "");
                myViewHolder2.favorCount.setText(huati.getCollect() + "");

                if (bDelete) {
                    myViewHolder2.delete.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder2.delete.setVisibility(View.GONE);
                }

                if ("0".equals(huati.getSex())) //woman
                    myViewHolder2.sex.setImageResource(R.drawable.woman);
                else
                    myViewHolder2.sex.setImageResource(R.drawable.man);


                if (huati.getStick() == 1)
                    myViewHolder2.zhiding.setVisibility(View.VISIBLE);
                else
                    myViewHolder2.zhiding.setVisibility(View.GONE);

                if ("1".equals(huati.getAdopted()))
                    myViewHolder2.caina.setVisibility(View.VISIBLE);
                else
                    myViewHolder2.caina.setVisibility(View.GONE);


                myViewHolder2.commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HuatiDetailActivity.class);
                        intent.putExtra("huati", huati);
                        intent.putExtra("isReback", true);
                        mContext.startActivity(intent);

                        AnimUtil.intentSlidIn(mContext);


                    }
                });

                if ("1".equals(huati.getIsCollect())) {

                    myViewHolder2.favorIcon.setImageResource(R.drawable.huati_item_favored);
                    myViewHolder2.favorLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    myViewHolder2.favorIcon.setImageResource(R.drawable.huati_item_favor);
                    myViewHolder2.favorLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same favor flow as the plain row; the count is raised after
                            // notifyDataSetChanged, but the rebind runs on a later layout pass
                            // after this handler returns, so it still reads the new value.
                            favorDao.addFavor(huati.getId(), huati.getDetail(), "0");
                            huati.setIsCollect("1");
                            notifyDataSetChanged();
                            huati.setCollect(huati.getCollect() + 1);
                            myViewHolder2.favorCount.setText(huati.getCollect() + "");
                            myViewHolder2.favorIcon.setImageResource(R.drawable.huati_item_favored);
                        }
                    });

                }


                // Not null here, because getItemViewType only returns 2 when the image list is
                // non-null and non-empty.
                final List<Image> images = huati.getImgList();

                // Holders are recycled, so all four slots are cleared first. Otherwise a row with
                // fewer images would still show pictures, and open the pager, bound for an earlier row.
                myViewHolder2.introImage1.setImageDrawable(null);
                myViewHolder2.introImage2.setImageDrawable(null);
                myViewHolder2.introImage3.setImageDrawable(null);
                myViewHolder2.introImage4.setImageDrawable(null);
                myViewHolder2.introImage1.setOnClickListener(null);
                myViewHolder2.introImage2.setOnClickListener(null);
                myViewHolder2.introImage3.setOnClickListener(null);
                myViewHolder2.introImage4.setOnClickListener(null);

                // A slot is filled only when the list reaches that index and the entry has a
                // non-empty img path; e.g. with 6 images only the first four are shown, and a null
                // or blank entry leaves its slot cleared.
                if (images.size() >= 1) {

                    if (images.get(0) != null && !TextUtils.isEmpty(images.get(0).getImg())) {
                        Arad.imageLoader.load(Constant._URL + images.get(0).getImg())
                                .placeholder(R.drawable.default_img)
                                .into(myViewHolder2.introImage1);

                        myViewHolder2.introImage1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                                // The whole list goes to the pager with the tapped index, so it
                                // opens on this image and can page through all of them, including
                                // any past the fourth; the cast succeeds only if the list's
                                // runtime class is Serializable.
                                intent.putExtra("imageUrl", (Serializable) images);
                                intent.putExtra("index", 0);
                                mContext.startActivity(intent);
                            }
                        });

                    }

                }
                if (images.size() >= 2) {

                    if (images.get(1) != null && !TextUtils.isEmpty(images.get(1).getImg())) {
                        Arad.imageLoader.load(Constant._URL + images.get(1).getImg())
                                .placeholder(R.drawable.default_img)
                                .into(myViewHolder2.introImage2);

                        myViewHolder2.introImage2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                                intent.putExtra("imageUrl", (Serializable) images);
                                intent.putExtra("index", 1);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }
                if (images.size() >= 3) {

                    if (images.get(2) != null && !TextUtils.isEmpty(images.get(2).getImg())) {
                        Arad.imageLoader.load(Constant._URL + images.get(2).getImg())
                                .placeholder(R.drawable.default_img)
                                .into(myViewHolder2.introImage3);

                        myViewHolder2.introImage3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                                intent.putExtra("imageUrl", (Serializable) images);
                                intent.putExtra("index", 2);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }
                if (images.size() >= 4) {

                    if (images.get(3) != null && !TextUtils.isEmpty(images.get(3).getImg())) {
                        Arad.imageLoader.load(Constant._URL + images.get(3).getImg())
                                .placeholder(R.drawable.default_img)
                                .into(myViewHolder2.introImage4);

                        myViewHolder2.introImage4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                                intent.putExtra("imageUrl", (Serializable) images);
                                intent.putExtra("index", 3);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }


            }

            // Vote rows fill the same header, counts, flags, comment and favor parts as the other
            // rows, then add the two vote buttons and the result bars; they have no delete button.
            if (viewType == 3) {//投票帖子

                final MyViewHolder3 myViewHolder3 = (MyViewHolder3) holder;

                Arad.imageLoader.load(Constant._URL + huati.getIcon())
                        .placeholder(R.drawable.default_head)
                        .into(myViewHolder3.header);

                myViewHolder3.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendUitl add = new FriendUitl(mContext, huati.getUserId());
                        add.showAddFriendDialog(Constant._URL + huati.getIcon(),
                                huati.getNickname(), huati.getSex());

                    }
                });

                myViewHolder3.title.setText(huati.getNickname());

                myViewHolder3.address.setText(huati.getAddress());
                myViewHolder3.time.setText(huati.getCreatetime());
                myViewHolder3.intro.setText(huati.getDetail());
                myViewHolder3.taoluCount.setText(huati.getComment() + "");
                myViewHolder3.favorCount.setText(huati.getCollect() + "");


                if ("0".equals(huati.getSex())) //woman
                    myViewHolder3.sex.setImageResource(R.drawable.woman);
                else
                    myViewHolder3.sex.setImageResource(R.drawable.man);


                if (huati.getStick() == 1)
                    myViewHolder3.zhiding.setVisibility(View.VISIBLE);
                else
                    myViewHolder3.zhiding.setVisibility(View.GONE);

                if ("1".equals(huati.getAdopted()))
                    myViewHolder3.caina.setVisibility(View.VISIBLE);
                else
                    myViewHolder3.caina.setVisibility(View.GONE);


                myViewHolder3.commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HuatiDetailActivity.class);
                        intent.putExtra("huati", huati);
                        intent.putExtra("isReback", true);
                        mContext.startActivity(intent);

                        AnimUtil.intentSlidIn(mContext);


                    }
                });

                if ("1".equals(huati.getIsCollect())) {

                    myViewHolder3.favorIcon.setImageResource(R.drawable.huati_item_favored);
                    myViewHolder3.favorLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    myViewHolder3.favorIcon.setImageResource(R.drawable.huati_item_favor);
                    myViewHolder3.favorLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            favorDao.addFavor(huati.getId(), huati.getDetail(), "0");
                            huati.setCollect(huati.getCollect() + 1);
                            huati.setIsCollect("1");
                            notifyDataSetChanged();
                            myViewHolder3.favorCount.setText(huati.getCollect() + "");
                            myViewHolder3.favorIcon.setImageResource(R.drawable.huati_item_favored);
                        }
                    });

                }

                // Each tap builds a new VoteDao and sends one request; nothing here stops repeated
                // taps, and the local count changes only when the request reports success.
                myViewHolder3.voteBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //0-支持，1-反对
                        VoteDao voteDao = new VoteDao(new INetResult() {
                            @Override
                            public void onRequestSuccess(int requestCode) {
                                // On success the support count goes up by one and the whole list
                                // is rebound, which recomputes the bar widths and the vote numbers
                                // below.
                                huati.setAccept(huati.getAccept() + 1);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onRequestFaild(String errorNo, String errorMessage) {
                                // A failed request shows the server's message; with no connection
                                // nothing is shown and nothing changes.
                                UiUtil.showLongToast(mContext, errorMessage);
                            }

                            @Override
                            public void onNoConnect() {

                            }
                        });
                        voteDao.request("0", huati.getId());

                    }
                });

                myViewHolder3.voteBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //0-支持，1-反对


                        VoteDao voteDao = new VoteDao(new INetResult() {
                            @Override
                            public void onRequestSuccess(int requestCode) {
                                // Mirrors the first button for the other choice: on success only
                                // the disaccept count rises before the rebind.
                                huati.setDisaccept(huati.getDisaccept() + 1);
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
                        voteDao.request("1", huati.getId());


                    }
                });

                // Both bars share half the screen width in proportion to their votes; e.g. on a
                // 1080 px screen with 3 accepts and 1 disaccept, widthAll is 540, bar 1 gets
                // 3*540/4 = 405 and bar 2 gets 1*540/4 = 135.
                int widthAll = Arad.app.deviceInfo.getScreenWidth() / 2;

                int labelWidth = 0;

                int totalVote = huati.getAccept() + huati.getDisaccept();

                if (totalVote != 0) {

                    // Multiplying before dividing keeps integer precision; 3/4 first would give 0
                    // and an empty bar.
                    labelWidth = huati.getAccept() * widthAll / totalVote;

                    myViewHolder3.barView1.setLayoutParams(new LinearLayout.LayoutParams(
                            labelWidth,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    20, mContext.getResources().getDisplayMetrics())
                    ));


                    labelWidth = huati.getDisaccept() * widthAll / totalVote;

                    myViewHolder3.barView2.setLayoutParams(new LinearLayout.LayoutParams(
                            labelWidth,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    20, mContext.getResources().getDisplayMetrics())
                    ));

                } else {


                    myViewHolder3.barView1.setLayoutParams(new LinearLayout.LayoutParams(
                            0,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    20, mContext.getResources().getDisplayMetrics())
                    ));

                    myViewHolder3.barView2.setLayoutParams(new LinearLayout.LayoutParams(
                            0,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    20, mContext.getResources().getDisplayMetrics())
                    ));
                }


                // The numbers are shown as text for the same reason as the other counts and are
                // rewritten on each bind, so they follow the counts changed by the vote callbacks.
                myViewHolder3.voteNum1.setText(huati.getAccept() + "");
                myViewHolder3.voteNum2.setText(huati.getDisaccept() + "");
            }


        }


    }


    @Override
    public int getItemCount() {
        // One extra slot for the footer; an empty list still counts 1, with the footer at position
        // 0.
        return null == mData ? 0 : mData.size() + 1;
    }


    /**
     * ViewHolder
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
         * Position 0 only reaches here when mData is empty, so both the spinner and the finished
         * label are hidden; otherwise the fragment's haveMore() chooses which one shows.
         */
        public void changeState(int position) {

            if (position == 0) {
                loading.setVisibility(View.GONE);
                loadFinish.setVisibility(View.GONE);


            } else {

                if (loadMoreFragment.haveMore()) {// loading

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
     * Holder for posts with no images and no vote; looks up its views once and sets the listeners
     * that do not depend on the bound post.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        CircleImageView header;
        TextView title;
        TextView intro;
        TextView time;
        TextView address;
        TextView taoluCount;
        TextView favorCount;
        ImageView sex;
        TextView zhiding;
        TextView caina;


        ImageView commentIcon;
        ImageView favorIcon;

        LinearLayout commentLayout;
        LinearLayout favorLayout;

        TextView delete;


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
            zhiding = (TextView) itemView.findViewById(R.id.zhiding);
            caina = (TextView) itemView.findViewById(R.id.caina);


            commentIcon = (ImageView) itemView.findViewById(R.id.comment_icon);
            favorIcon = (ImageView) itemView.findViewById(R.id.favor_icon);

            commentLayout = (LinearLayout) itemView.findViewById(R.id.comment_layout);
            favorLayout = (LinearLayout) itemView.findViewById(R.id.favor_layout);

            // getAdapterPosition is read at tap time, so the fragment gets the row's current
            // position even after rows above it changed; it can be RecyclerView.NO_POSITION while
            // a change is still pending layout.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMoreFragment.onItemClick(getAdapterPosition());
                }
            });

            delete = (TextView) itemView.findViewById(R.id.delete);

            // Forwards the row's current position to deleteListerner; the button's visibility is
            // set on each bind from bDelete.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (deleteListerner != null)
                        deleteListerner.onDelete(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Holder for posts with images; besides the common views it holds four image slots, sized once
     * here rather than on each bind.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {
        CircleImageView header;
        TextView title;
        TextView intro;
        TextView time;
        TextView address;
        TextView taoluCount;
        TextView favorCount;
        ImageView sex;
        TextView zhiding;
        TextView caina;
        TextView delete;

        ImageView introImage1;
        ImageView introImage2;
        ImageView introImage3;
        ImageView introImage4;


        ImageView commentIcon;
        ImageView favorIcon;

        LinearLayout commentLayout;
        LinearLayout favorLayout;


        public MyViewHolder2(View itemView) {
            super(itemView);
            header = (CircleImageView) itemView.findViewById(R.id.header);
            title = (TextView) itemView.findViewById(R.id.title);
            intro = (TextView) itemView.findViewById(R.id.intro);
            time = (TextView) itemView.findViewById(R.id.time);
            address = (TextView) itemView.findViewById(R.id.address);
            taoluCount = (TextView) itemView.findViewById(R.id.taolu_count);
            favorCount = (TextView) itemView.findViewById(R.id.favor_count);
            sex = (ImageView) itemView.findViewById(R.id.sex);
            zhiding = (TextView) itemView.findViewById(R.id.zhiding);
            caina = (TextView) itemView.findViewById(R.id.caina);

            delete = (TextView) itemView.findViewById(R.id.delete);

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (deleteListerner != null)
                        deleteListerner.onDelete(getAdapterPosition());
                }
            });

            introImage1 = (ImageView) itemView.findViewById(R.id.intro_image_1);
            introImage2 = (ImageView) itemView.findViewById(R.id.intro_image_2);
            introImage3 = (ImageView) itemView.findViewById(R.id.intro_image_3);
            introImage4 = (ImageView) itemView.findViewById(R.id.intro_image_4);

            commentIcon = (ImageView) itemView.findViewById(R.id.comment_icon);
            favorIcon = (ImageView) itemView.findViewById(R.id.favor_icon);

            commentLayout = (LinearLayout) itemView.findViewById(R.id.comment_layout);
            favorLayout = (LinearLayout) itemView.findViewById(R.id.favor_layout);


            // Each slot is a square of (screen width minus UiUtil.getDip(mContext, 50)) / 4; e.g.
            // if getDip returns 150 on a 1080 px screen, each side is 930 / 4 = 232 px.
            int imgWidth = (Arad.app.deviceInfo.getScreenWidth() - UiUtil.getDip(mContext, 50)) / 4;

            // One params object is shared by the first three slots, each with a right gap of
            // UiUtil.getDip(mContext, 5); the fourth slot uses params with no margin so the row
            // ends without a gap.
            LinearLayout.LayoutParams layoutParamsMargin = new LinearLayout.LayoutParams(
                    imgWidth,
                    imgWidth);
            layoutParamsMargin.setMargins(0, 0, UiUtil.getDip(mContext, 5), 0);


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    imgWidth,
                    imgWidth);
            layoutParams.setMargins(0, 0, 0, 0);

            introImage1.setLayoutParams(layoutParamsMargin);
            introImage2.setLayoutParams(layoutParamsMargin);
            introImage3.setLayoutParams(layoutParamsMargin);
            introImage4.setLayoutParams(layoutParams);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMoreFragment.onItemClick(getAdapterPosition());
                }
            });

        }
    }

    /**
     * Holder for vote posts; adds the two result bars, the two vote buttons and their count
     * labels, and has no delete button, so bDelete never applies to it.
     */
    class MyViewHolder3 extends RecyclerView.ViewHolder {
        CircleImageView header;
        TextView title;
        TextView intro;
        TextView time;
        TextView address;
        TextView taoluCount;
        TextView favorCount;
        ImageView sex;
        TextView zhiding;
        TextView caina;


        View barView1;
        View barView2;

        ImageView voteBtn1;
        ImageView voteBtn2;

        TextView voteNum1;
        TextView voteNum2;


        ImageView commentIcon;
        ImageView favorIcon;

        LinearLayout commentLayout;
        LinearLayout favorLayout;

        public MyViewHolder3(View itemView) {
            super(itemView);

            header = (CircleImageView) itemView.findViewById(R.id.header);
            title = (TextView) itemView.findViewById(R.id.title);
            intro = (TextView) itemView.findViewById(R.id.intro);
            time = (TextView) itemView.findViewById(R.id.time);
            address = (TextView) itemView.findViewById(R.id.address);
            taoluCount = (TextView) itemView.findViewById(R.id.taolu_count);
            favorCount = (TextView) itemView.findViewById(R.id.favor_count);
            sex = (ImageView) itemView.findViewById(R.id.sex);
            zhiding = (TextView) itemView.findViewById(R.id.zhiding);
            caina = (TextView) itemView.findViewById(R.id.caina);

            barView1 = itemView.findViewById(R.id.barView_1);
            barView2 = itemView.findViewById(R.id.barView_2);

            voteBtn1 = (ImageView) itemView.findViewById(R.id.vote_up_btn);
            voteBtn2 = (ImageView) itemView.findViewById(R.id.vote_down_btn);

            voteNum1 = (TextView) itemView.findViewById(R.id.vote_num_1);
            voteNum2 = (TextView) itemView.findViewById(R.id.vote_num_2);


            commentIcon = (ImageView) itemView.findViewById(R.id.comment_icon);
            favorIcon = (ImageView) itemView.findViewById(R.id.favor_icon);

            commentLayout = (LinearLayout) itemView.findViewById(R.id.comment_layout);
            favorLayout = (LinearLayout) itemView.findViewById(R.id.favor_layout);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMoreFragment.onItemClick(getAdapterPosition());
                }
            });

        }
    }

    /**
     * Holders read this field when the delete button is tapped, so it can be set or replaced at
     * any time without rebinding rows.
     */
    public void setDeleteListerner(DeleteListerner deleteListerner) {
        this.deleteListerner = deleteListerner;
    }
}
