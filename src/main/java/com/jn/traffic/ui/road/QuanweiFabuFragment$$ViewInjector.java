/*
 * Binds the fragment's mMapView field to the R.id.bMapView view found in the given source during
 * inject, failing if that view is missing, and sets the field back to null on reset.
 */
package com.jn.traffic.ui.road;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.jn.traffic.R;

public class QuanweiFabuFragment$$ViewInjector<T extends com.jn.traffic.ui.road.QuanweiFabuFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bMapView, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.bMapView, "field 'mMapView'");
    }

    @Override public void reset(T target) {
        target.mMapView = null;
    }
}
