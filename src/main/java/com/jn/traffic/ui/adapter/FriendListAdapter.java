/*
 * Fills a list widget with Friend rows showing avatar, nickname and a sex icon, each with a delete
 * button. A delete runs through a fresh FriendDao whose callbacks report back to
 * FriendListActivity2. The activity shows a progress message while the request is out. On success
 * the dao passed at construction reloads the friend list, which is how the rows refresh after a
 * delete.
 */
package com.jn.traffic.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.norrolio.arad.http.INetResult;
import com.jn.traffic.R;
import com.jn.traffic.bean.Friend;
import com.jn.traffic.dao.FriendDao;
import com.jn.traffic.ui.usercenter.FriendListActivity2;
import com.jn.traffic.util.UiUtil;
import com.jn.traffic.common.Constant;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {

    /**
     * Held as the reference passed in; getCount treats null as an empty list.
     */
    private List<Friend> friends;
    private FriendDao dao;
    private FriendListActivity2 friendListActivity2;

    public FriendListAdapter(FriendDao dao, FriendListActivity2 friendListActivity2, List<Friend> friends) {
        this.friends = friends;
        this.friendListActivity2 = friendListActivity2;
        this.dao = dao;
    }

    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows inflate the layout once and cache their views in a ViewHolder tag, while
        // recycled rows reuse that tag, so each field below must be set on every call or a row
        // would show another friend's data.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.friend_list_item, viewGroup, false);
            holder.header = (ImageView) convertView.findViewById(R.id.header);
            holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
            holder.sexImage = (ImageView) convertView.findViewById(R.id.sexImage);
            holder.deleteBtn = (TextView) convertView.findViewById(R.id.delBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Friend friend = friends.get(position);
        // The icon path is appended to the base URL, and default_head shows until the image loads.
        Arad.imageLoader.load(Constant._URL + friend.getIcon()).placeholder(R.drawable.default_head).into(holder.header);
        holder.nickName.setText(friend.getNickname());
        // Only the string "1" selects the man icon; any other value, including null, shows the
        // woman icon.
        if ("1".equals(friend.getSex())) {
            holder.sexImage.setImageResource(R.drawable.man);
        } else {
            holder.sexImage.setImageResource(R.drawable.woman);
        }

        // The listener is replaced on every bind, so on a recycled row it captures the friend now
        // at this position.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A separate FriendDao carries the delete so its callbacks differ from the
                // list-loading dao's; each outcome, including no connection, hides the progress
                // indicator.
                FriendDao friendDao = new FriendDao(new INetResult() {
                    @Override
                    public void onRequestSuccess(int requestCode) {
                        // Success refetches the whole list through the shared dao instead of
                        // removing the row locally.
                        dao.friendList();
                        friendListActivity2.showProgress(false);
                    }

                    @Override
                    public void onRequestFaild(String errorNo, String errorMessage) {
                        // On failure the message from the request is shown as a long toast.
                        UiUtil.showLongToast(friendListActivity2, errorMessage);
                        friendListActivity2.showProgress(false);
                    }

                    @Override
                    public void onNoConnect() {
                        friendListActivity2.showProgress(false);
                    }
                });
                friendDao.delFriend(friend.getUserId());
                friendListActivity2.showProgressWithText(true, "正在删除");
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView header;
        TextView nickName;
        ImageView sexImage;
        TextView deleteBtn;
    }
}
