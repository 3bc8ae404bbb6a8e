/*
 * Connects the fragment's map view and five image buttons to their layout ids. inject looks up
 * each id and casts the view to its field's type, then stores it. reset sets the same six fields
 * back to null.
 */
package com.jn.traffic.ui.road;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.jn.traffic.R;

public class DituDingzhiFragment$$ViewInjector<T extends com.jn.traffic.ui.road.DituDingzhiFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required: ButterKnife's Finder throws if the id is missing from source. The
   * quoted text names the field in that error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bMapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bMapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.all, "field 'all'");
    target.all = finder.castView(view, R.id.all, "field 'all'");
    view = finder.findRequiredView(source, R.id.yi, "field 'yi'");
    target.yi = finder.castView(view, R.id.yi, "field 'yi'");
    view = finder.findRequiredView(source, R.id.shi, "field 'shi'");
    target.shi = finder.castView(view, R.id.shi, "field 'shi'");
    view = finder.findRequiredView(source, R.id.zhu, "field 'zhu'");
    target.zhu = finder.castView(view, R.id.zhu, "field 'zhu'");
    view = finder.findRequiredView(source, R.id.xing, "field 'xing'");
    target.xing = finder.castView(view, R.id.xing, "field 'xing'");
  }

  /**
   * Drops every injected reference, so the fragment holds no views after unbinding.
   */
  @Override public void reset(T target) {
    target.mMapView = null;
    target.all = null;
    target.yi = null;
    target.shi = null;
    target.zhu = null;
    target.xing = null;
  }
}
