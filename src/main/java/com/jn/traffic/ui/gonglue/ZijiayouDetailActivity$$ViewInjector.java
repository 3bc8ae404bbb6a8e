/*
 * Binds the detail screen's eight view fields to views in its layout, and clears them again.
 * ButterKnife.inject on the activity runs inject after setContentView, and ButterKnife.reset in
 * onDestroy runs reset, so the fields hold views only between those two calls.
 */
package com.jn.traffic.ui.gonglue;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class ZijiayouDetailActivity$$ViewInjector<T extends ZijiayouDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails with the
   * quoted field description when it is missing. castView then casts the view to the field's
   * declared type, so a layout whose id points at another kind of view fails here rather than at
   * first use.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zjy_name, "field 'name'");
    target.name = finder.castView(view, R.id.zjy_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.zjy_type, "field 'type'");
    target.type = finder.castView(view, R.id.zjy_type, "field 'type'");
    view = finder.findRequiredView(source, R.id.zjy_address, "field 'address'");
    target.address = finder.castView(view, R.id.zjy_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.zjy_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.zjy_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.zjy_joincount, "field 'joincount'");
    target.joincount = finder.castView(view, R.id.zjy_joincount, "field 'joincount'");
    view = finder.findRequiredView(source, R.id.zjy_wybm, "field 'wybm'");
    target.wybm = finder.castView(view, R.id.zjy_wybm, "field 'wybm'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.zjy_rl_woyaobaoming, "field 'rl_woyaobaoming'");
    target.rl_woyaobaoming = finder.castView(view, R.id.zjy_rl_woyaobaoming, "field 'rl_woyaobaoming'");
  }

  /**
   * Sets every bound field back to null, so the activity keeps no view references after reset.
   */
  @Override public void reset(T target) {
    target.name = null;
    target.type = null;
    target.address = null;
    target.phone = null;
    target.joincount = null;
    target.wybm = null;
    target.webView = null;
    target.rl_woyaobaoming = null;
  }
}
