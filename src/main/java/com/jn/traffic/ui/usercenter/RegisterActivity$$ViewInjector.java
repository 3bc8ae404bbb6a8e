/*
 * Copies the views of a RegisterActivity layout into its annotated fields so the activity can use
 * them after ButterKnife.inject. inject looks up each id in source with findRequiredView, then
 * castView turns the view into the field's widget type. The quoted field name is only the label
 * ButterKnife uses in its error when a view is missing or has the wrong type. reset clears the
 * same nine fields, so the activity holds no views after unbinding.
 */
package com.jn.traffic.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class RegisterActivity$$ViewInjector<T extends com.jn.traffic.ui.usercenter.RegisterActivity> implements ButterKnife.Injector<T> {
  /**
   * Every id must exist in the inflated layout, so setContentView has to run before this. A
   * missing view fails here rather than later in a click handler, and the single view local is
   * reused for each lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.radioMan, "field 'radioMan'");
    target.radioMan = (RadioButton) finder.castView(view, R.id.radioMan, "field 'radioMan'");
    view = (View) finder.findRequiredView(source, R.id.radiWoman, "field 'radiWoman'");
    target.radiWoman = (RadioButton) finder.castView(view, R.id.radiWoman, "field 'radiWoman'");
    view = (View) finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = (View) finder.findRequiredView(source, R.id.etPhoneCode, "field 'etPhoneCode'");
    target.etPhoneCode = (EditText) finder.castView(view, R.id.etPhoneCode, "field 'etPhoneCode'");
    view = (View) finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = (EditText) finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = (View) finder.findRequiredView(source, R.id.etRePassword, "field 'etRePassword'");
    target.etRePassword = (EditText) finder.castView(view, R.id.etRePassword, "field 'etRePassword'");
    view = (View) finder.findRequiredView(source, R.id.registerBtn, "field 'registerBtn'");
    target.registerBtn = (Button) finder.castView(view, R.id.registerBtn, "field 'registerBtn'");
    view = (View) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = (View) finder.findRequiredView(source, R.id.getCodeBtn, "field 'getCodeBtn'");
    target.getCodeBtn = (Button) finder.castView(view, R.id.getCodeBtn, "field 'getCodeBtn'");
  }

  /**
   * Sets every field that inject filled back to null, so nothing in the activity may use these
   * views after this call.
   */
  @Override public void reset(T target) {
    target.radioMan = null;
    target.radiWoman = null;
    target.etPhone = null;
    target.etPhoneCode = null;
    target.etPassword = null;
    target.etRePassword = null;
    target.registerBtn = null;
    target.radioGroup = null;
    target.getCodeBtn = null;
  }
}
