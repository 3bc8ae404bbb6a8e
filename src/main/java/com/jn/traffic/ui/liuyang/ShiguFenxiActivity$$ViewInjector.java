/*
 * Binds the four LinearLayout entry buttons of ShiguFenxiActivity by resource id. Each view is
 * required, so a layout missing any of them fails during inject, and reset clears all four fields.
 */
package com.jn.traffic.ui.liuyang;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class ShiguFenxiActivity$$ViewInjector<T extends ShiguFenxiActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by castView to the field's declared type; the string names the field
    // in the error raised when the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.falvfaguiBtn, "field 'falvfaguiBtn'");
    target.falvfaguiBtn = finder.castView(view, R.id.falvfaguiBtn, "field 'falvfaguiBtn'");
    view = finder.findRequiredView(source, R.id.kuaichukuaipeiBtn, "field 'kuaichukuaipeiBtn'");
    target.kuaichukuaipeiBtn = finder.castView(view, R.id.kuaichukuaipeiBtn, "field 'kuaichukuaipeiBtn'");
    view = finder.findRequiredView(source, R.id.baoxianlipeiBtn, "field 'baoxianlipeiBtn'");
    target.baoxianlipeiBtn = finder.castView(view, R.id.baoxianlipeiBtn, "field 'baoxianlipeiBtn'");
    view = finder.findRequiredView(source, R.id.jijiuchangshiBtn, "field 'jijiuchangshiBtn'");
    target.jijiuchangshiBtn = finder.castView(view, R.id.jijiuchangshiBtn, "field 'jijiuchangshiBtn'");
  }

  @Override public void reset(T target) {
    target.falvfaguiBtn = null;
    target.kuaichukuaipeiBtn = null;
    target.baoxianlipeiBtn = null;
    target.jijiuchangshiBtn = null;
  }
}
