/*
 * Lists ride-share entries in a RecyclerView followed by one footer row that reports load-more
 * progress. The owning BaseLoadMoreFragment supplies the list through setmData and answers
 * haveMore, which decides what the footer shows. Row type 1 is an entry and type 0 the footer, and
 * onCreateViewHolder, getItemViewType and onBindViewHolder all depend on that pairing. Each
 * entry's contact button dials that entry's phone number through the fragment's Activity.
 */
package com.jn.traffic.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.norrolio.arad.utils.AndroidUtil;
import com.jn.traffic.R;
import com.jn.traffic.bean.Shunfengche;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;
import com.jn.traffic.ui.widget.CircleImageView;
import com.jn.traffic.common.Constant;

import java.util.List;

public class ShunfengcheListAdapter extends RecyclerView.Adapter {

    private BaseLoadMoreFragment loadMoreFragment;
    /**
     * Entries shown in order; it stays null until setmData is first called, and until then the
     * adapter reports no rows.
     */
    private List<Shunfengche> mData;
    private Activity activity;

    public ShunfengcheListAdapter(BaseLoadMoreFragment loadMoreFragment) {
        this.loadMoreFragment = loadMoreFragment;
        activity = loadMoreFragment.getActivity();
    }

    /**
     * Keeps the given list itself rather than a copy, then rebinds every row, the footer included,
     * so the footer state is refreshed along with the entries.
     */
    public void setmData(List<Shunfengche> mData){
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View loadMoreView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.loadmore_progressbar, parent, false);

        final View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.shunfengche_list_item, parent, false);

        // Both layouts are inflated above, but only the one matching viewType is wrapped in a
        // holder and returned.
        return viewType == 0 ? new MyViewHolder0(loadMoreView) :
                new MyViewHolder1(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last entry: with 10 entries, positions 0 to 9 are type 1
        // and position 10 is type 0.
        return position == mData.size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 1){
            final Shunfengche sfc = mData.get(position);
            MyViewHolder1 myViewHolder1 = (MyViewHolder1) holder;
            // The icon path from the entry is appended to the server base (Constant._URL). The placeholder
            // shows until the image loads.
            Arad.imageLoader.load(Constant._URL+sfc.getUser_icon())
                    .placeholder(R.drawable.default_head)
                    .into(myViewHolder1.circleImageView);

            // An empty or null nickname falls back to a fixed display name, so the row is never
            // left blank.
            if (!TextUtils.isEmpty(sfc.getUser_nickname()))
                myViewHolder1.tv_username.setText(sfc.getUser_nickname());
            else
                myViewHolder1.tv_username.setText("交通进行时");
            myViewHolder1.tv_start.setText("出发地址："+sfc.getFormadd());
            myViewHolder1.tv_end.setText("目的地址："+sfc.getToadd());
            myViewHolder1.tv_startTime.setText("出发时间："+sfc.getBigintime());
            myViewHolder1.tv_endTime.setText("结束时间："+sfc.getEndtime());
            myViewHolder1.tv_comment.setText("备注："+sfc.getComment());
            myViewHolder1.tv_num.setText("人数："+sfc.getNumbers()+"人");
            myViewHolder1.tv_createtime.setText(sfc.getCreatetime());
            // A new listener is set on every bind, replacing the one left by whatever entry this
            // recycled view showed before, so the button always dials the current entry's number.
            myViewHolder1.btn_contactme.setOnClickListener(new MyOnclickListener(sfc.getCphone()));
            // Type "0" gets the driver label and badge; any other value, an empty string included,
            // gets the passenger label and badge.
            if (sfc.getType().equals("0")){
                myViewHolder1.tv_passenger.setText("车主");
                myViewHolder1.tv_passenger.setBackgroundResource(R.drawable.ic_chezhu);
            }else {
                myViewHolder1.tv_passenger.setText("乘客");
                myViewHolder1.tv_passenger.setBackgroundResource(R.drawable.ic_chengke);
            }

            // Sex codes "1" and "2" each choose an icon; any other code hides it with GONE, so it
            // takes no space and a recycled row keeps no earlier icon.
            if (sfc.getUser_sex().equals("1")) {
                myViewHolder1.iv_sex.setVisibility(View.VISIBLE);
                myViewHolder1.iv_sex.setImageResource(R.drawable.man);
            } else if (sfc.getUser_sex().equals("2")) {
                myViewHolder1.iv_sex.setVisibility(View.VISIBLE);
                myViewHolder1.iv_sex.setImageResource(R.drawable.woman);
            } else
                myViewHolder1.iv_sex.setVisibility(View.GONE);

        }if (type == 0) {
            MyViewHolder0 myViewHolder0 = (MyViewHolder0) holder;
            // The footer's position equals the entry count, which changeState uses to detect an
            // empty list.
            myViewHolder0.changeState(position);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer whenever a list has been set; with no list nothing is shown,
        // not even the footer.
        return mData == null ? 0 : mData.size() + 1;
    }

    //拨打电话
    class MyOnclickListener implements View.OnClickListener{

        private String phone;

        public MyOnclickListener(String phone){
            this.phone = phone;
        }

        public String getPhone(){
            return phone;
        }

        @Override
        public void onClick(View v) {
            // Hands the captured number and the adapter's Activity to AndroidUtil.dial.
            AndroidUtil.dial(activity,getPhone());
        }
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
         * A position of 0 means there are no entries, so both views are hidden; otherwise the
         * loading view shows while haveMore is true and the finished message once it is false.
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
     * Entry holder that looks up every child view once, so each bind only sets values.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;
        TextView tv_username;
        Button btn_contactme;
        TextView tv_start;
        TextView tv_end;
        TextView tv_startTime;
        TextView tv_endTime;
        TextView tv_comment;
        TextView tv_num;
        TextView tv_passenger;
        TextView tv_createtime;
        ImageView iv_sex;

        public MyViewHolder1(View view){
            super(view);
            circleImageView = (CircleImageView) view.findViewById(R.id.civ_head);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            btn_contactme = (Button) view.findViewById(R.id.btn_contactme);
            tv_start = (TextView) view.findViewById(R.id.tv_start);
            tv_end = (TextView) view.findViewById(R.id.tv_end);
            tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
            tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_passenger = (TextView) view.findViewById(R.id.tv_passenger);
            tv_createtime = (TextView) view.findViewById(R.id.tv_createtime);
            iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
        }
    }
}
