/*
 * Binds the phone, code, get-code button, two password fields and OK button of
 * ForgetPasswordActivity to their layout ids, and nulls all six on reset.
 */
package com.jn.traffic.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class ForgetPasswordActivity$$ViewInjector<T extends com.jn.traffic.ui.usercenter.ForgetPasswordActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so ButterKnife fails with the quoted field name as soon as any of
   * the six ids is missing from the layout; fields assigned before that point stay set.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etPhoneCode, "field 'etPhoneCode'");
    target.etPhoneCode = finder.castView(view, R.id.etPhoneCode, "field 'etPhoneCode'");
    view = finder.findRequiredView(source, R.id.getCodeBtn, "field 'getCodeBtn'");
    target.getCodeBtn = finder.castView(view, R.id.getCodeBtn, "field 'getCodeBtn'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.etRePassword, "field 'etRePassword'");
    target.etRePassword = finder.castView(view, R.id.etRePassword, "field 'etRePassword'");
    view = finder.findRequiredView(source, R.id.okBtn, "field 'okBtn'");
    target.okBtn = finder.castView(view, R.id.okBtn, "field 'okBtn'");
  }

  /**
   * Reset mirrors inject and must name every field inject assigns, so adding a bound view means
   * adding a line in both methods.
   */
  @Override public void reset(T target) {
    target.etPhone = null;
    target.etPhoneCode = null;
    target.getCodeBtn = null;
    target.etPassword = null;
    target.etRePassword = null;
    target.okBtn = null;
  }
}
