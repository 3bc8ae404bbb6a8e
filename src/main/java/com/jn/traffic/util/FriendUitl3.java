/*
 * Extends the add-friend dialog with a neutral button that opens a RongIM private chat with the
 * same user, using the stored nickname as the chat title.
 */
package com.jn.traffic.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import io.rong.imkit.RongIM;

/** The add-friend dialog of the online-drivers map, which also offers a private chat. */
public class FriendUitl3 extends FriendUitl {

    private String mNickname;

    public FriendUitl3(Context context, Activity activity, String userId, String nickname) {
        super(activity, userId);
        mNickname = nickname;
    }

    @Override
    protected void addButtons(AlertDialog.Builder builder) {
        builder.setNeutralButton("发消息", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses mUserId held by FriendUitl, so the chat and the add-friend request both
                // target the user the dialog was built for.
                RongIM.getInstance().startPrivateChat(mActivity, mUserId, mNickname);
            }
        });
    }
}
