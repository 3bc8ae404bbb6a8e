package com.jn.traffic.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.AppHolder;
import com.jn.traffic.R;
import com.jn.traffic.bean.Friend;
import com.jn.traffic.dao.FriendDao;
import com.jn.traffic.ui.adapter.FriendListAdapter;

import java.util.List;

import io.rong.imkit.RongIM;

/**
 * The user's friends. A row opens a private chat; its delete button (FriendListAdapter) removes
 * the friend and reloads the list through this screen's dao.
 */
public class FriendListActivity2 extends ToolBarActivity {

    private FriendDao dao;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list2);

        listView = (ListView) findViewById(R.id.listView);
        listView.setEmptyView(findViewById(R.id.empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Friend friend = dao.getFriends().get(position);
                RongIM.getInstance().startPrivateChat(FriendListActivity2.this, friend.getUserId(), friend.getNickname());
            }
        });

        // Started only after a login check, so the dao can read the user.
        dao = new FriendDao(this);
        dao.friendList();
        showProgress(true);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        // Code 1 is the list, also after a delete.
        if (requestCode == 1) {
            List<Friend> friends = dao.getFriends();
            // Kept in AppHolder for the chat screens' names and avatars.
            AppHolder.getInstance().setFriendsList(friends);
            listView.setAdapter(new FriendListAdapter(dao, this, friends));
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        showProgress(false);
    }

    @Override
    public String setupToolBarTitle() {
        return "好友";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnimUtil.intentSlidOut(FriendListActivity2.this);
            }
        });
        return true;
    }
}
