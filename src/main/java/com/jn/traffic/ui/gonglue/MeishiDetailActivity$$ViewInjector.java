/*
 * Binds the six views of MeishiDetailActivity. inject finds each id with findRequiredView, which
 * requires that view to be in the layout, then casts it to the field's declared type (TextView,
 * RelativeLayout or WebView) and assigns it. reset sets every field back to null so the activity,
 * including its WebView field, stops referencing the views.
 */
package com.jn.traffic.ui.gonglue;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class MeishiDetailActivity$$ViewInjector<T extends MeishiDetailActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.rl_contact, "field 'rl_contact'");
    target.rl_contact = finder.castView(view, R.id.rl_contact, "field 'rl_contact'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  /**
   * Reached through ButterKnife.reset in MeishiDetailActivity.onDestroy.
   */
  @Override public void reset(T target) {
    target.name = null;
    target.type = null;
    target.address = null;
    target.phone = null;
    target.rl_contact = null;
    target.webview = null;
  }
}
