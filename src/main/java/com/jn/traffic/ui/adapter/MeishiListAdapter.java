/*
 * Lists Meishi entries in a RecyclerView for a BaseLoadMoreFragment: each row shows an image,
 * name, category, district name and an optional sign-up count. setmData swaps in the caller's list
 * and refreshes all rows, and a row tap reports its position back to the fragment through
 * onItemClick.
 */
package com.jn.traffic.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.jn.traffic.R;
import com.jn.traffic.bean.Meishi;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;
import com.jn.traffic.common.Constant;

import java.util.List;

public class MeishiListAdapter extends RecyclerView.Adapter {

    private BaseLoadMoreFragment loadMoreFragment;
    /**
     * Null until setmData is called; getItemCount treats null as no rows.
     */
    private List<Meishi> mData;
    private Activity activity;
    public MeishiListAdapter(BaseLoadMoreFragment loadMoreFragment) {
        this.loadMoreFragment = loadMoreFragment;

        // Taken from the fragment when the adapter is built, so the fragment must already have an
        // activity at that point.
        this.activity = loadMoreFragment.getActivity();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.meishi_item, parent, false);
        return new MyViewHodler(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHodler viewHolder = (MyViewHodler) holder;
        Meishi meiShi = mData.get(position);
        // The image is reset to the default first, so a recycled row does not show the previous
        // item's picture while the new one loads.
        viewHolder.image.setImageResource(R.drawable.img_video_list_default_img);
        // getListimg() is a relative path and is prefixed with Constant._URL.
        Arad.imageLoader.load(Constant._URL + meiShi.getListimg()).placeholder(R.drawable.default_img)
                .into(viewHolder.image);
        viewHolder.title.setText(meiShi.getName());

        // An empty or null district name clears the field, so a recycled row does not keep the
        // previous item's text.
        if (TextUtils.isEmpty(meiShi.getDname())) {
            viewHolder.address.setText("");
        } else {
            viewHolder.address.setText(meiShi.getDname());
        }

        // The sign-up count row is hidden when the count is empty or null; otherwise it shows the
        // count inside a fixed label, for example a count of "12" puts 12 in the middle of that
        // text.
        if (TextUtils.isEmpty(meiShi.getCountzijiayou())){
            viewHolder.zijiayoubaomingrenshu.setVisibility(View.GONE);
        }else{
            viewHolder.zijiayoubaomingrenshu.setVisibility(View.VISIBLE);
            viewHolder.zijiayoubaomingrenshu.setText("已报名总数："+meiShi.getCountzijiayou()+"人");
        }

        viewHolder.title.setText(meiShi.getName());



        viewHolder.type.setText(meiShi.getCname());



    }

    /**
     * Returns the same list object the adapter shows, not a copy.
     */
    public List<Meishi> getmData() {
        return mData;
    }

    /**
     * Stores the given list itself, so later changes to it show only after the next notify call.
     */
    public void setmData(List<Meishi> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null? 0:mData.size();
    }

    class MyViewHodler extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView type;
        TextView address;

        TextView  zijiayoubaomingrenshu;
        public MyViewHodler(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            type = (TextView) itemView.findViewById(R.id.type);
            address = (TextView) itemView.findViewById(R.id.address);

            zijiayoubaomingrenshu =(TextView) itemView.findViewById(R.id.zijiayoubaomingrenshu);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no header row here, so the adapter position equals the item's index
                    // in mData.
                    loadMoreFragment.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
