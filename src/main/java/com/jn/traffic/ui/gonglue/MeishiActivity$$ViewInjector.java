/*
 * Binds the four filter views of MeishiActivity from its layout. inject looks up each id with
 * findRequiredView, which requires that view to exist, then casts it to the field's type and
 * stores it on the target. reset nulls the same four fields so the activity stops holding the
 * views after teardown.
 */
package com.jn.traffic.ui.gonglue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class MeishiActivity$$ViewInjector<T extends MeishiActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast on the same id, and the quoted text names the field in any
    // error about that id.
    view = finder.findRequiredView(source, R.id.ll_category, "field 'll_category'");
    target.ll_category = finder.castView(view, R.id.ll_category, "field 'll_category'");
    view = finder.findRequiredView(source, R.id.ll_district, "field 'll_district'");
    target.ll_district = finder.castView(view, R.id.ll_district, "field 'll_district'");
    view = finder.findRequiredView(source, R.id.category, "field 'category'");
    target.category = finder.castView(view, R.id.category, "field 'category'");
    view = finder.findRequiredView(source, R.id.district, "field 'district'");
    target.district = finder.castView(view, R.id.district, "field 'district'");
  }

  @Override public void reset(T target) {
    target.ll_category = null;
    target.ll_district = null;
    target.category = null;
    target.district = null;
  }
}
