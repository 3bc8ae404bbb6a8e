/*
 * Binds and unbinds the webview field of WeiFaChaXunAutoActivity. inject looks up R.id.webview in
 * the source, fails if the view is absent, and casts it into the field. reset nulls the field so
 * the activity stops referencing the WebView.
 */
package com.jn.traffic.ui.liuyang;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class WeiFaChaXunAutoActivity$$ViewInjector<T extends com.jn.traffic.ui.liuyang.WeiFaChaXunAutoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void reset(T target) {
    target.webview = null;
  }
}
