/*
 * Binds the progress bar and web view of ZixunDetailActivity by resource id. Either view missing
 * from the source makes the binding fail, and reset clears both fields.
 */
package com.jn.traffic.ui.hudong;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class ZixunDetailActivity$$ViewInjector<T extends ZixunDetailActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  /**
   * Nulls both bound fields so the target stops referring to the old views.
   */
  @Override public void reset(T target) {
    target.progressbar = null;
    target.webview = null;
  }
}
