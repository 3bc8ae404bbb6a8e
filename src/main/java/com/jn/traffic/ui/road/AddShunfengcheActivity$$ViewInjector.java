/*
 * Binds the activity's annotated widget fields to views found in the layout, and clears them
 * again. inject resolves each id through the finder against source, casts the view to the field's
 * declared type and stores it on the target. reset sets those same ten fields back to null, and
 * the activity calls it from onDestroy so the destroyed views are no longer referenced.
 */
package com.jn.traffic.ui.road;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class AddShunfengcheActivity$$ViewInjector<T extends com.jn.traffic.ui.road.AddShunfengcheActivity> implements ButterKnife.Injector<T> {

  /**
   * Every lookup is required: if an id is missing from the inflated layout, findRequiredView fails
   * with an error naming the field in the quoted description. A layout change that removes or
   * renames one of these ids therefore breaks inject rather than leaving a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.radio1, "field 'radio1'");
    target.radio1 = finder.castView(view, R.id.radio1, "field 'radio1'");
    view = finder.findRequiredView(source, R.id.radio2, "field 'radio2'");
    target.radio2 = finder.castView(view, R.id.radio2, "field 'radio2'");
    view = finder.findRequiredView(source, R.id.fromadd, "field 'fromadd'");
    target.fromadd = finder.castView(view, R.id.fromadd, "field 'fromadd'");
    view = finder.findRequiredView(source, R.id.toadd, "field 'toadd'");
    target.toadd = finder.castView(view, R.id.toadd, "field 'toadd'");
    view = finder.findRequiredView(source, R.id.begintime, "field 'begintime'");
    target.begintime = finder.castView(view, R.id.begintime, "field 'begintime'");
    view = finder.findRequiredView(source, R.id.endtime, "field 'endtime'");
    target.endtime = finder.castView(view, R.id.endtime, "field 'endtime'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.cphone, "field 'cphone'");
    target.cphone = finder.castView(view, R.id.cphone, "field 'cphone'");
    // The layout id commemt is bound to the field comment.
    view = finder.findRequiredView(source, R.id.commemt, "field 'comment'");
    target.comment = finder.castView(view, R.id.commemt, "field 'comment'");
  }

  /**
   * Must list exactly the fields that inject assigns; a field added to inject but not here would
   * keep its view after the activity is destroyed.
   */
  @Override public void reset(T target) {
    target.radioGroup = null;
    target.radio1 = null;
    target.radio2 = null;
    target.fromadd = null;
    target.toadd = null;
    target.begintime = null;
    target.endtime = null;
    target.number = null;
    target.cphone = null;
    target.comment = null;
  }
}
