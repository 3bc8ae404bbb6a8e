/*
 * Binds the three reply-bar views of HuatiDetailActivity by id into the activity's package-visible
 * fields when ButterKnife.inject runs. reset sets those fields back to null.
 */
package com.jn.traffic.ui.hudong;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class HuatiDetailActivity$$ViewInjector<T extends com.jn.traffic.ui.hudong.HuatiDetailActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks this id, so each id
    // must exist in activity_huati_detail.
    view = finder.findRequiredView(source, R.id.etRebackCotent, "field 'etRebackCotent'");
    target.etRebackCotent = (EditText) finder.castView(view, R.id.etRebackCotent, "field 'etRebackCotent'");
    view = finder.findRequiredView(source, R.id.reBackPublisBtn, "field 'reBackPublisBtn'");
    target.reBackPublisBtn = (Button) finder.castView(view, R.id.reBackPublisBtn, "field 'reBackPublisBtn'");
    view = finder.findRequiredView(source, R.id.rebackLayout, "field 'rebackLayout'");
    target.rebackLayout = (LinearLayout) finder.castView(view, R.id.rebackLayout, "field 'rebackLayout'");
  }

  /**
   * Drops the view references so the target no longer holds them.
   */
  @Override public void reset(T target) {
    target.etRebackCotent = null;
    target.reBackPublisBtn = null;
    target.rebackLayout = null;
  }
}
