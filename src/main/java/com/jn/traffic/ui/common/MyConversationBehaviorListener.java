/*
 * Reacts to chat screen taps for RongIM. Only the avatar tap does anything, and every other
 * callback returns false and does nothing.
 */
package com.jn.traffic.ui.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jn.traffic.util.FriendUitl;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Chat screen callbacks: a tap on a chat partner's avatar shows the add-friend dialog.
 */
public class MyConversationBehaviorListener implements RongIM.ConversationBehaviorListener {

  /**
   * Fallback context from the constructor, used when the callback's own context is not an
   * Activity.
   */
  private Context mContext;

  public MyConversationBehaviorListener(Context context) {
    mContext = context;
  }

  @Override
  public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user) {
    // The dialog needs an Activity, so the callback's context is preferred when it is one, and the
    // stored one is used otherwise.
    Context c = context instanceof Activity ? context : mContext;
    // With no user, or no Activity from either context, it returns false and shows nothing.
    if (user == null || !(c instanceof Activity)) {
      return false;
    }
    // getPortraitUri may be null, so the icon passed on is null rather than a string.
    String icon = user.getPortraitUri() == null ? null : user.getPortraitUri().toString();
    // The dialog gets the partner's user id, icon and name, with null as its last argument.
    new FriendUitl((Activity) c, user.getUserId()).showAddFriendDialog(icon, user.getName(), null);
    return true;
  }

  @Override
  public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user) {
    return false;
  }

  @Override
  public boolean onMessageClick(Context context, View view, Message message) {
    return false;
  }

  @Override
  public boolean onMessageLongClick(Context context, View view, Message message) {
    return false;
  }
}
