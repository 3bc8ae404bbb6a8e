/*
 * Binds the five radio widgets of RoadMapFragment from an inflated view and clears them again.
 * inject looks up each id as a required view, which fails with the quoted field name in the
 * message if the id is absent, then casts it to the field's type. reset nulls the same five
 * fields, so both methods must change together with the annotated fields.
 */
package com.jn.traffic.ui.road;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class RoadMapFragment$$ViewInjector<T extends com.jn.traffic.ui.road.RoadMapFragment>
        implements ButterKnife.Injector<T> {
  /**
   * The order of lookups does not matter, since each field is found and cast on its own; the local
   * view is reused only to hold the result between the two calls.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = (View) finder.findRequiredView(source, R.id.radioFabu, "field 'radioFabu'");
    target.radioFabu = (RadioButton) finder.castView(view, R.id.radioFabu, "field 'radioFabu'");
    view = (View) finder.findRequiredView(source, R.id.radioDingzhi, "field 'radioDingzhi'");
    target.radioDingzhi = (RadioButton) finder.castView(view, R.id.radioDingzhi, "field 'radioDingzhi'");
    view = (View) finder.findRequiredView(source, R.id.radioZaixianCheyou, "field 'radioZaixianCheyou'");
    target.radioZaixianCheyou = (RadioButton) finder.castView(view, R.id.radioZaixianCheyou, "field 'radioZaixianCheyou'");
    view = (View) finder.findRequiredView(source, R.id.radioShunfengChe, "field 'radioShunfengChe'");
    target.radioShunfengChe = (RadioButton) finder.castView(view, R.id.radioShunfengChe, "field 'radioShunfengChe'");
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView, so the fragment drops its
   * widget references when its view is torn down.
   */
  @Override public void reset(T target) {
    target.radioGroup = null;
    target.radioFabu = null;
    target.radioDingzhi = null;
    target.radioZaixianCheyou = null;
    target.radioShunfengChe = null;
  }
}
