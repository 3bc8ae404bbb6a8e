/*
 * Binds the phone and password inputs, the login button and the forgetpassword text view of a
 * LoginActivity to its fields by view ID, and clears them again.
 */
package com.jn.traffic.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.jn.traffic.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements Injector<T> {

    /**
     * Every lookup is required, so a layout missing one of these IDs fails at inject time with the
     * quoted label naming the field; each view is then cast to the field's declared type.
     */
    @Override public void inject(Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
      target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
      view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
      target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
      view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn'");
      target.loginBtn = finder.castView(view, R.id.loginBtn, "field 'loginBtn'");
      view = finder.findRequiredView(source, R.id.forgetpassword, "field 'forgetpassword'");
      target.forgetpassword = finder.castView(view, R.id.forgetpassword, "field 'forgetpassword'");
    }

    @Override public void reset(T target) {
      target.etPhone = null;
      target.etPassword = null;
      target.loginBtn = null;
      target.forgetpassword = null;
    }
  }
