/*
 * Lists videos in a RecyclerView followed by one footer row showing load-more progress, with type
 * 1 for an entry and type 0 for the footer at the position equal to the entry count. The owning
 * BaseLoadMoreFragment supplies the data through setmData, decides the footer state through
 * haveMore and receives taps on entries through onItemClick.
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
import com.jn.traffic.bean.VideoAO;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;
import com.jn.traffic.common.Constant;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {

    private BaseLoadMoreFragment loadMoreFragment;
    private List<VideoAO> mData;
    private Context mContext;

    public VideoAdapter(BaseLoadMoreFragment loadMoreFragment) {
        this.loadMoreFragment = loadMoreFragment;
        mContext = loadMoreFragment.getActivity();

    }

    /**
     * Stores the given list and rebinds every row, so the footer state is refreshed along with the
     * entries.
     */
    public void setmData(List<VideoAO> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View loadMoreView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.loadmore_progressbar, parent, false);

        final View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.jiemu_list_item, parent, false);


        return viewType == 0 ? new MyViewHolder0(loadMoreView) :
                new MyViewHolder1(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 videos, positions 0 to 2 are entries and position 3 is the footer.
        return position == mData.size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 1) {

            VideoAO videoAO = mData.get(position);

            MyViewHolder1 myViewHolder1 = (MyViewHolder1) holder;

            // The image path is appended to the server base, and default_img shows until the image
            // loads.
            Arad.imageLoader.load(Constant._URL+videoAO.getImg()).placeholder(R.drawable.default_img)
                    .into(myViewHolder1.image);
            myViewHolder1.title.setText(videoAO.getTitle());
            myViewHolder1.time.setText(videoAO.getCreatetime());
            // Set visible on every bind, so each entry row shows the play overlay.
            myViewHolder1.playIcon.setVisibility(View.VISIBLE);
            myViewHolder1.click.setText("播放："+videoAO.getClick());
        }
        if (type == 0) {
            MyViewHolder0 myViewHolder0 = (MyViewHolder0) holder;
            // Passing the position, which equals the entry count, lets changeState hide the footer
            // when the list is empty.
            myViewHolder0.changeState(position);
        }
    }

    @Override
    public int getItemCount() {
        // Reserves the footer row only once a list has been set.
        return mData == null ? 0 : mData.size() + 1;
    }

    class MyViewHolder0 extends RecyclerView.ViewHolder {
        LinearLayout loading;
        TextView loadFinish;
        public MyViewHolder0(View itemView) {
            super(itemView);
            loading = (LinearLayout) itemView.findViewById(R.id.
                    loading);
            loadFinish= (TextView) itemView.findViewById(R.id.loadfinish);
        }

        /**
         * With 0 entries both views are hidden; otherwise the loading view shows while haveMore is
         * true and the finished message once it is false.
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
        TextView click;
        ImageView playIcon;

        public MyViewHolder1(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            click = (TextView) itemView.findViewById(R.id.click);
            playIcon = (ImageView) itemView.findViewById(R.id.playIcon);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than fixed when the holder is
                    // built, because one holder is rebound to many positions as it is recycled;
                    // the footer holder sets no listener, so only entries report clicks.
                    loadMoreFragment.onItemClick(getAdapterPosition());

                }
            });
        }

    }


}
