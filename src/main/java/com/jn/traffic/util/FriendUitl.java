/*
 * Shows a dialog with a user's avatar, nickname and sex, and on its positive button sends an
 * add-friend request through FriendDao with this object as the result listener. Answers come back
 * through the INetResult callbacks: request code 0 confirms the add and starts a friend-list
 * request, and code 1 stores that list in AppHolder. Subclasses add buttons through addButtons,
 * which runs after the positive button is set and before the negative one.
 */
package com.jn.traffic.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jn.traffic.AppHolder;
import com.jn.traffic.R;
import com.jn.traffic.dao.FriendDao;
import com.norrolio.arad.Arad;
import com.norrolio.arad.http.INetResult;

/** The dialog shown on a user's avatar: avatar, nickname, sex and "加好友". */
public class FriendUitl implements INetResult {

    protected Activity mActivity;
    protected String mUserId;
    private FriendDao mFriendDao;

    public FriendUitl(Activity activity, String userId) {
        mActivity = activity;
        mUserId = userId;
    }

    /**
     * Only a sex of "1" shows the man icon; any other value, null included, shows the woman icon.
     */
    public void showAddFriendDialog(String iconUrl, String nickname, String sex) {
        View view = View.inflate(mActivity, R.layout.dialog_friend_add, null);
        Arad.imageLoader.load(iconUrl).placeholder(R.drawable.default_head)
                .into((ImageView) view.findViewById(R.id.friend_header));
        ((TextView) view.findViewById(R.id.friend_nickname)).setText(nickname);
        ((ImageView) view.findViewById(R.id.friend_sex))
                .setImageResource("1".equals(sex) ? R.drawable.man : R.drawable.woman);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setView(view)
                .setPositiveButton("加好友", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addFriend();
                    }
                });
        addButtons(builder);
        builder.setNegativeButton("取消", null).show();
    }

    /** Lets a subclass offer more buttons. */
    protected void addButtons(AlertDialog.Builder builder) {
    }

    /**
     * The dao is created here, so onRequestSuccess, which reads mFriendDao, can only handle
     * answers to requests started after addFriend has run.
     */
    private void addFriend() {
        mFriendDao = new FriendDao(this);
        mFriendDao.addFriend(mUserId);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Code 0 is handled as the finished add and code 1 as the friend-list request that the add
        // branch starts; any other code is ignored.
        if (requestCode == 0) {
            UiUtil.showLongToast(mActivity, "添加好友成功");
            // Refreshes the cached friends that chat names and avatars come from.
            mFriendDao.friendList();
        } else if (requestCode == 1) {
            AppHolder.getInstance().setFriendsList(mFriendDao.getFriends());
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        UiUtil.showLongToast(mActivity, errorMessage);
    }

    @Override
    public void onNoConnect() {
        UiUtil.showLongToast(mActivity, "网络连接失败");
    }
}
