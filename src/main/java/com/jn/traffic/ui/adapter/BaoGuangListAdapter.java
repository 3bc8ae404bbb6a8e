/*
 * Feeds a RecyclerView with BaoGuang entries, framed by a header row and a trailing load-more row.
 * Adapter positions are offset by one from mData: position 0 is the header, positions 1 to n map
 * to mData.get(position - 1), and position n + 1 is the load-more bar. The bar's state comes from
 * the owning BaseLoadMoreFragment through haveMore(). setmData swaps the whole list and redraws
 * every row. Tapping a thumbnail opens ImagePagerActivity from the fragment's activity, with the
 * entry's full image list and a start index.
 */
package com.jn.traffic.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.jn.traffic.R;
import com.jn.traffic.bean.BaoGuang;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;
import com.jn.traffic.ui.common.ImagePagerActivity;
import com.jn.traffic.util.DeviceUtil;
import com.jn.traffic.common.Constant;

import java.io.Serializable;
import java.util.List;

public class BaoGuangListAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from one another.
     */
    private final static int VIEWTYPE_LOADMORE_BAR = 0;
    private final static int VIEWTYPE_IMAGE = 1;
    private final static int VIEWTYPE_COMMON_ITEM = 2;

    /**
     * Taken from the fragment once at construction, so getActivity() must be non-null when the
     * adapter is built; it is used for the header height and to start the image viewer.
     */
    private Activity activity;
    private BaseLoadMoreFragment loadMoreFragment;

    /**
     * Null until setmData is first called; while null, getItemCount reports only the header row.
     */
    private List<BaoGuang> mData;

    public BaoGuangListAdapter(BaseLoadMoreFragment loadMoreFragment) {
        this.loadMoreFragment = loadMoreFragment;
        this.activity = this.loadMoreFragment.getActivity();
    }

    /**
     * Stores the given list reference and redraws all rows, so later changes made to that same
     * list show only after another notify call.
     */
    public void setmData(List<BaoGuang> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three layouts are inflated on each call, but only the one matching viewType is
        // wrapped; any type other than the load-more and common codes falls through to the header
        // holder, which is what VIEWTYPE_IMAGE gets.
        View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.baoguang_list_item_1, parent, false);
        View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.baoguang_list_item_2, parent, false);
        View loadMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore_progressbar, parent, false);
        return viewType == VIEWTYPE_LOADMORE_BAR ? new MyViewHolder0(loadMoreView) : viewType == VIEWTYPE_COMMON_ITEM ? new MyViewHolder2(view2) : new MyViewHolder1(view1);
    }

    // Position 0 is the header image, the last position is the load-more bar
    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so a null mData never reaches mData.size() while only the
        // header is counted.
        return position == 0 ? VIEWTYPE_IMAGE : position == mData.size() + 1 ? VIEWTYPE_LOADMORE_BAR : VIEWTYPE_COMMON_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder, so it must
        // agree with what onCreateViewHolder built for that position before the casts below.
        int viewType = getItemViewType(position);
        if (viewType == VIEWTYPE_LOADMORE_BAR) {
            MyViewHolder0 myViewHolder0 = (MyViewHolder0) holder;
            myViewHolder0.changeState(position);
        }
        // The header binds nothing; its height is fixed once in MyViewHolder1's constructor.
        if (viewType == VIEWTYPE_IMAGE) {
            MyViewHolder1 myViewHolder1 = (MyViewHolder1) holder;
        }
        if (viewType == VIEWTYPE_COMMON_ITEM) {
            // Shift by one for the header: with three entries, positions 1, 2 and 3 bind mData
            // indexes 0, 1 and 2, and position 4 is the load-more bar.
            final BaoGuang baoGuang = mData.get(position - 1);
            MyViewHolder2 myViewHolder2 = (MyViewHolder2) holder;
            myViewHolder2.name.setText("管理员");
            myViewHolder2.warn.setText(baoGuang.getWarn());
            myViewHolder2.time.setText(baoGuang.getCreatetime());
            myViewHolder2.carCode.setText(baoGuang.getPlates());
            myViewHolder2.place.setText(baoGuang.getAddress());
            myViewHolder2.reason.setText(baoGuang.getReason());
            // Holders are recycled, so both images are cleared before loading. Otherwise an entry
            // with one image could keep the previous entry's second picture and its tap.
            myViewHolder2.image1.setImageDrawable(null);
            myViewHolder2.image2.setImageDrawable(null);
            myViewHolder2.image2.setOnClickListener(null);
            // A null or empty image list hides the whole image strip; one image fills only image1,
            // and two or more fill image1 and image2 and ignore the rest.
            if (baoGuang.getImgList() != null && baoGuang.getImgList().size() > 0) {
                myViewHolder2.imageLayout.setVisibility(View.VISIBLE);
                if (baoGuang.getImgList().size() == 1) {
                    Arad.imageLoader.load(Constant._URL+baoGuang.getImgList().get(0).getImg()).into(myViewHolder2.image1);
                    myViewHolder2.image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, ImagePagerActivity.class);
                            // The whole list is passed, not just the tapped picture, so the pager
                            // can page through every image starting at index; the cast needs the
                            // list's runtime class to be Serializable.
                            intent.putExtra("imageUrl", (Serializable) baoGuang.getImgList());
                            intent.putExtra("index", 0);
                            activity.startActivity(intent);
                        }
                    });
                } else if (baoGuang.getImgList().size() > 1) {
                    Arad.imageLoader.load(Constant._URL+baoGuang.getImgList().get(0).getImg()).into(myViewHolder2.image1);
                    Arad.imageLoader.load(Constant._URL+baoGuang.getImgList().get(1).getImg()).into(myViewHolder2.image2);
                    myViewHolder2.image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, ImagePagerActivity.class);
                            intent.putExtra("imageUrl", (Serializable) baoGuang.getImgList());
                            intent.putExtra("index", 0);
                            activity.startActivity(intent);
                        }
                    });

                    // The second thumbnail opens the same pager, starting at index 1.
                    myViewHolder2.image2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, ImagePagerActivity.class);
                            intent.putExtra("imageUrl", (Serializable) baoGuang.getImgList());
                            intent.putExtra("index", 1);
                            activity.startActivity(intent);
                        }
                    });
                }
            } else {
                myViewHolder2.imageLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header plus entries plus load-more bar: an empty list gives 2 rows and a list of 10
        // gives 12, while null gives just the header.
        return mData == null ? 1 : mData.size() + 2;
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
         * Shows the spinner while the fragment reports more pages and the finished label once it
         * does not; position 0 hides both.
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
            // Full width, with a height of one third of the device width, for example 360 px on a
            // screen 1080 px wide.
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.getDeviceWidth(activity) / 3));
        }
    }

    class MyViewHolder2 extends RecyclerView.ViewHolder {
        TextView name;
        TextView warn;
        TextView time;
        TextView carCode;
        TextView place;
        TextView reason;
        ImageView image1;
        ImageView image2;
        LinearLayout imageLayout;

        public MyViewHolder2(View itemView) {
            super(itemView);
            // Views are looked up once per holder and rebound by onBindViewHolder on every reuse.
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            carCode = (TextView) itemView.findViewById(R.id.carCode);
            reason = (TextView) itemView.findViewById(R.id.reason);
            place = (TextView) itemView.findViewById(R.id.place);
            warn = (TextView) itemView.findViewById(R.id.warn);
            image1 = (ImageView) itemView.findViewById(R.id.image1);
            image2 = (ImageView) itemView.findViewById(R.id.image2);
            imageLayout = (LinearLayout) itemView.findViewById(R.id.imageLayout);
        }
    }
}
