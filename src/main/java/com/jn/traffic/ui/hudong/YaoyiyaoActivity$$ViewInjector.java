/*
 * Binds YaoyiyaoActivity's two views through ButterKnife. inject finds R.id.top and
 * R.id.yaoyiyaoBg in the given source, casts them to the target's field types and assigns them,
 * and reset sets both fields back to null. findRequiredView fails with the quoted field name when
 * a view is missing, so the layout must contain both ids.
 */
package com.jn.traffic.ui.hudong;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class YaoyiyaoActivity$$ViewInjector<T extends YaoyiyaoActivity>
        implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.yaoyiyaoBg, "field 'yaoyiyaoBg'");
    target.yaoyiyaoBg = finder.castView(view, R.id.yaoyiyaoBg, "field 'yaoyiyaoBg'");
  }

  @Override public void reset(T target) {
    target.top = null;
    target.yaoyiyaoBg = null;
  }
}
