/*
 * Binds the four LinearLayout fields of a TuijianFragment to their layout ids and nulls them on
 * reset, in the same pattern as the menu fragment's injector.
 */
package com.jn.traffic.ui.gonglue;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class TuijianFragment$$ViewInjector<T extends TuijianFragment> implements ButterKnife.Injector<T> {
  /**
   * The quoted descriptions use the field names, while the ids carry a _layout suffix; for
   * example, field miaosha comes from R.id.miaosha_layout. A view that is missing, or is not a
   * LinearLayout, fails with that description.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.miaosha_layout, "field 'miaosha'");
    target.miaosha = (LinearLayout) finder.castView(view, R.id.miaosha_layout, "field 'miaosha'");
    view = (View) finder.findRequiredView(source, R.id.qichefuwu_layout, "field 'qichefuwu'");
    target.qichefuwu = (LinearLayout) finder.castView(view, R.id.qichefuwu_layout, "field 'qichefuwu'");
    view = (View) finder.findRequiredView(source, R.id.zijiayou_layout, "field 'zijiayou'");
    target.zijiayou = (LinearLayout) finder.castView(view, R.id.zijiayou_layout, "field 'zijiayou'");
    view = (View) finder.findRequiredView(source, R.id.tesecanyin_layout, "field 'tesecanyin'");
    target.tesecanyin = (LinearLayout) finder.castView(view, R.id.tesecanyin_layout, "field 'tesecanyin'");
  }

  /**
   * Nulls exactly the four fields that inject sets.
   */
  @Override public void reset(T target) {
    target.miaosha = null;
    target.qichefuwu = null;
    target.zijiayou = null;
    target.tesecanyin = null;
  }
}
