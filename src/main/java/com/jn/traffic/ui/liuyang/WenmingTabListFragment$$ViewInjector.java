/*
 * Binds the three radio views of a WenmingTabListFragment layout to that fragment's fields, and
 * clears them again. inject finds each id in the source, where a missing id makes findRequiredView
 * fail, and castView casts the view to the field's widget type. reset sets the same three fields
 * to null, so no references to a destroyed view are kept.
 */
package com.jn.traffic.ui.liuyang;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class WenmingTabListFragment$$ViewInjector<T extends WenmingTabListFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.radioYes, "field 'radioYes'");
    target.radioYes = (RadioButton) finder.castView(view, R.id.radioYes, "field 'radioYes'");
    view = (View) finder.findRequiredView(source, R.id.radioNo, "field 'radioNo'");
    target.radioNo = (RadioButton) finder.castView(view, R.id.radioNo, "field 'radioNo'");
    view = (View) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
  }

  @Override public void reset(T target) {
    target.radioYes = null;
    target.radioNo = null;
    target.radioGroup = null;
  }
}
