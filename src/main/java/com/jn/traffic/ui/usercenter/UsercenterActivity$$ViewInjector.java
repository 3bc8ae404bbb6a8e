/*
 * Binds the user-center screen's twelve views to UsercenterActivity fields and clears them again.
 * inject looks up each view id in the source through the ButterKnife finder and casts it to the
 * field's declared type. reset sets the same fields back to null. Both methods must stay in step
 * with the @InjectView fields of the activity, since ButterKnife.inject(this) in onCreate runs
 * inject before any of those fields is read.
 */
package com.jn.traffic.ui.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jn.traffic.R;
import com.jn.traffic.ui.widget.CircleImageView;

public class UsercenterActivity$$ViewInjector<T extends UsercenterActivity> implements ButterKnife.Injector<T> {
  /**
   * Each id goes through findRequiredView, so a layout lacking one of these ids fails here instead
   * of leaving a null field; the quoted text names the field for that error. castView takes its
   * result type from the assignment, so head becomes a CircleImageView and the rest ImageView or
   * TextView, and a view of the wrong type fails in the cast.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.nickName, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.sexImage, "field 'sexImage'");
    target.sexImage = finder.castView(view, R.id.sexImage, "field 'sexImage'");
    view = finder.findRequiredView(source, R.id.levelImage, "field 'levelImage'");
    target.levelImage = finder.castView(view, R.id.levelImage, "field 'levelImage'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.signInBtn, "field 'signInBtn'");
    target.signInBtn = finder.castView(view, R.id.signInBtn, "field 'signInBtn'");
    view = finder.findRequiredView(source, R.id.userInfo, "field 'userInfo'");
    target.userInfo = finder.castView(view, R.id.userInfo, "field 'userInfo'");
    view = finder.findRequiredView(source, R.id.userFavor, "field 'userFavor'");
    target.userFavor = finder.castView(view, R.id.userFavor, "field 'userFavor'");
    view = finder.findRequiredView(source, R.id.userPrize, "field 'userPrize'");
    target.userPrize = finder.castView(view, R.id.userPrize, "field 'userPrize'");
    view = finder.findRequiredView(source, R.id.userFriend, "field 'userFriend'");
    target.userFriend = finder.castView(view, R.id.userFriend, "field 'userFriend'");
    view = finder.findRequiredView(source, R.id.userMsg, "field 'userMsg'");
    target.userMsg = finder.castView(view, R.id.userMsg, "field 'userMsg'");
    view = finder.findRequiredView(source, R.id.userSetting, "field 'userSetting'");
    target.userSetting = finder.castView(view, R.id.userSetting, "field 'userSetting'");
  }

  /**
   * Nulls every field that inject sets, in the same order, so the activity keeps no view
   * references after a reset.
   */
  @Override public void reset(T target) {
    target.head = null;
    target.nickName = null;
    target.sexImage = null;
    target.levelImage = null;
    target.score = null;
    target.signInBtn = null;
    target.userInfo = null;
    target.userFavor = null;
    target.userPrize = null;
    target.userFriend = null;
    target.userMsg = null;
    target.userSetting = null;
  }
}
