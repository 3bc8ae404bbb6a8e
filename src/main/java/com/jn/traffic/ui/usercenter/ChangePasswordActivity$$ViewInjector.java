/*
 * Binds the old-password, new-password, repeat-password and submit views of ChangePasswordActivity
 * to their layout ids, and clears them on reset.
 */
package com.jn.traffic.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class ChangePasswordActivity$$ViewInjector<T extends com.jn.traffic.ui.usercenter.ChangePasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etOldPassword, "field 'etOldPassword'");
    target.etOldPassword = finder.castView(view, R.id.etOldPassword, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.etNewPassword, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.etNewPassword, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.etReNewPassword, "field 'etReNewPassword'");
    target.etReNewPassword = finder.castView(view, R.id.etReNewPassword, "field 'etReNewPassword'");
    // The layout id is submit_btn while the field is submitBtn; the description quotes the field
    // name, so a failure message names the Java field, not the id.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
  }

  /**
   * Nulling the fields drops this object's references to the views once the target no longer uses
   * them.
   */
  @Override public void reset(T target) {
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etReNewPassword = null;
    target.submitBtn = null;
  }
}
