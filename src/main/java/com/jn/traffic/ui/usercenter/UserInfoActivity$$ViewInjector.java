/*
 * Binds the avatar view and nickname field of UserInfoActivity from its layout, casting each found
 * view to its field type; reset clears both fields.
 */
package com.jn.traffic.ui.usercenter;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jn.traffic.R;
import com.jn.traffic.ui.widget.CircleImageView;

public class UserInfoActivity$$ViewInjector<T extends com.jn.traffic.ui.usercenter.UserInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Both ids are required, so the layout must be set on source before this runs.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = (CircleImageView) finder.castView(view, R.id.header, "field 'header'");
    view = (View) finder.findRequiredView(source, R.id.etNickname, "field 'etNickname'");
    target.etNickname = (EditText) finder.castView(view, R.id.etNickname, "field 'etNickname'");
  }

  @Override public void reset(T target) {
    target.header = null;
    target.etNickname = null;
  }
}
