/*
 * Binds an OfflineMapActivity's action button and its size and ratio text views to fields by view
 * ID, and clears them again.
 */
package com.jn.traffic.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.jn.traffic.R;

public class OfflineMapActivity$$ViewInjector<T extends OfflineMapActivity> implements Injector<T> {

    /**
     * The action button is looked up under the remove ID; any missing ID fails here with the
     * quoted label naming the field.
     */
    @Override public void inject(Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.remove, "field 'b'");
      target.actionButton = finder.castView(view, R.id.remove, "field 'b'");
      view = finder.findRequiredView(source, R.id.size, "field 'size'");
      target.size = finder.castView(view, R.id.size, "field 'size'");
      view = finder.findRequiredView(source, R.id.ratio, "field 'ratio'");
      target.ratio = finder.castView(view, R.id.ratio, "field 'ratio'");
    }

    @Override public void reset(T target) {
      target.actionButton = null;
      target.size = null;
      target.ratio = null;
    }
  }
