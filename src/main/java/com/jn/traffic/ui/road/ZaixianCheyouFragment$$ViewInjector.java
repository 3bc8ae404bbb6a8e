/*
 * Binds the map view with id bMapView to the fragment's mMapView field, failing with that field
 * name if the view is missing, and reset nulls the field again.
 */
package com.jn.traffic.ui.road;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.jn.traffic.R;

public class ZaixianCheyouFragment$$ViewInjector<T extends com.jn.traffic.ui.road.ZaixianCheyouFragment>
        implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.bMapView, "field 'mMapView'");
    target.mMapView = (MapView) finder.castView(view, R.id.bMapView, "field 'mMapView'");
  }

  @Override public void reset(T target) {
    target.mMapView = null;
  }
}
