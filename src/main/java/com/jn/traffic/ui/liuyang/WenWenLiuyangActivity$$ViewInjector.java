/*
 * Binds the six reply-panel views of WenWenLiuyangActivity. inject finds each view by its id in
 * the source and casts it to the field's type; findRequiredView fails on any missing id. reset
 * nulls the same six fields so the activity no longer holds its views.
 */
package com.jn.traffic.ui.liuyang;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class WenWenLiuyangActivity$$ViewInjector<T extends com.jn.traffic.ui.liuyang.WenWenLiuyangActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order, so a failure on one id leaves the fields after it unbound.
    view = finder.findRequiredView(source, R.id.etRebackCotent, "field 'etRebackCotent'");
    target.etRebackCotent = finder.castView(view, R.id.etRebackCotent, "field 'etRebackCotent'");
    view = finder.findRequiredView(source, R.id.reBackPublisBtn, "field 'reBackPublisBtn'");
    target.reBackPublisBtn = finder.castView(view, R.id.reBackPublisBtn, "field 'reBackPublisBtn'");
    view = finder.findRequiredView(source, R.id.rebackLayout, "field 'rebackLayout'");
    target.rebackLayout = finder.castView(view, R.id.rebackLayout, "field 'rebackLayout'");
    view = finder.findRequiredView(source, R.id.radioYes, "field 'radioYes'");
    target.radioYes = finder.castView(view, R.id.radioYes, "field 'radioYes'");
    view = finder.findRequiredView(source, R.id.radioNo, "field 'radioNo'");
    target.radioNo = finder.castView(view, R.id.radioNo, "field 'radioNo'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
  }

  /**
   * Clears exactly the fields that inject set, so the two methods must change together whenever a
   * bound view is added or removed.
   */
  @Override public void reset(T target) {
    target.etRebackCotent = null;
    target.reBackPublisBtn = null;
    target.rebackLayout = null;
    target.radioYes = null;
    target.radioNo = null;
    target.radioGroup = null;
  }
}
