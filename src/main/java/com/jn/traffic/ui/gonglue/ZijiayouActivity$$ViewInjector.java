/*
 * Binds the four EditText form fields of a ZijiayouActivity by id and clears them on reset.
 */
package com.jn.traffic.ui.gonglue;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class ZijiayouActivity$$ViewInjector<T extends ZijiayouActivity> implements ButterKnife.Injector<T> {
  /**
   * Here source is the activity itself, because ButterKnife.inject(this) is called from the
   * activity. Each id must exist in activity_zijiayou and be an EditText, or binding fails with
   * the quoted field name.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (EditText) finder.castView(view, R.id.name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.platenum, "field 'platenum'");
    target.platenum = (EditText) finder.castView(view, R.id.platenum, "field 'platenum'");
    view = (View) finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (EditText) finder.castView(view, R.id.phone, "field 'phone'");
    view = (View) finder.findRequiredView(source, R.id.peoplenum, "field 'peoplenum'");
    target.peoplenum = (EditText) finder.castView(view, R.id.peoplenum, "field 'peoplenum'");
  }

  /**
   * Sets the same four fields to null that inject assigned.
   */
  @Override public void reset(T target) {
    target.name = null;
    target.platenum = null;
    target.phone = null;
    target.peoplenum = null;
  }
}
