/*
 * Binds the three dial buttons of AboutUsActivity to the layout views with matching ids when
 * ButterKnife.inject runs, and clears them again on reset.
 */
package com.jn.traffic.ui.usercenter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class AboutUsActivity$$ViewInjector<T extends com.jn.traffic.ui.usercenter.AboutUsActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field is looked up as a required view, so a layout lacking any of the three ids makes
   * ButterKnife fail with the quoted field description rather than leave a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kefuBtn, "field 'kefuBtn'");
    target.kefuBtn = finder.castView(view, R.id.kefuBtn, "field 'kefuBtn'");
    view = finder.findRequiredView(source, R.id.shangwuBtn1, "field 'shangwuBtn1'");
    target.shangwuBtn1 = finder.castView(view, R.id.shangwuBtn1, "field 'shangwuBtn1'");
    view = finder.findRequiredView(source, R.id.shangwuBtn2, "field 'shangwuBtn2'");
    target.shangwuBtn2 = finder.castView(view, R.id.shangwuBtn2, "field 'shangwuBtn2'");
  }

  @Override public void reset(T target) {
    target.kefuBtn = null;
    target.shangwuBtn1 = null;
    target.shangwuBtn2 = null;
  }
}
