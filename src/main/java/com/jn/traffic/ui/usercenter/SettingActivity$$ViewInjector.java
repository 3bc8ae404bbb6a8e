/*
 * Binds the four TextView entries of SettingActivity's layout into its fields. inject looks up
 * each id with findRequiredView and casts it with castView, labelling errors with the field name.
 * reset sets the same four fields back to null.
 */
package com.jn.traffic.ui.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class SettingActivity$$ViewInjector<T extends com.jn.traffic.ui.usercenter.SettingActivity> implements ButterKnife.Injector<T> {
  /**
   * The layout must already be set on source; a missing id fails here instead of in a later click.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.aboutUsBtn, "field 'aboutUsBtn'");
    target.aboutUsBtn = (TextView) finder.castView(view, R.id.aboutUsBtn, "field 'aboutUsBtn'");
    view = (View) finder.findRequiredView(source, R.id.changePasswordBtn, "field 'changePasswordBtn'");
    target.changePasswordBtn = (TextView) finder.castView(view, R.id.changePasswordBtn, "field 'changePasswordBtn'");
    view = (View) finder.findRequiredView(source, R.id.offlinemapBtn, "field 'offlinemapBtn'");
    target.offlinemapBtn = (TextView) finder.castView(view, R.id.offlinemapBtn, "field 'offlinemapBtn'");
    view = (View) finder.findRequiredView(source, R.id.disclaimer, "field 'disclaimer'");
    target.disclaimer = (TextView) finder.castView(view, R.id.disclaimer, "field 'disclaimer'");
  }

  @Override public void reset(T target) {
    target.aboutUsBtn = null;
    target.changePasswordBtn = null;
    target.offlinemapBtn = null;
    target.disclaimer = null;
  }
}
