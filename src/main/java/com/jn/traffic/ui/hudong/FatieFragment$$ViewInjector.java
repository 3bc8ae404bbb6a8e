/*
 * Binds the post form's text field, four image slots and add-image button to their layout views,
 * and nulls them on reset. FatieFragment calls ButterKnife.inject with its inflated view in
 * onCreateView and ButterKnife.reset in onDestroyView, so the fields hold views only while the
 * fragment's view exists.
 */
package com.jn.traffic.ui.hudong;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jn.traffic.R;

public class FatieFragment$$ViewInjector<T extends FatieFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is absent from the inflated
   * view. castView then casts each view to its field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.addImage1, "field 'addImage1'");
    target.addImage1 = finder.castView(view, R.id.addImage1, "field 'addImage1'");
    view = finder.findRequiredView(source, R.id.addImage2, "field 'addImage2'");
    target.addImage2 = finder.castView(view, R.id.addImage2, "field 'addImage2'");
    view = finder.findRequiredView(source, R.id.addImage3, "field 'addImage3'");
    target.addImage3 = finder.castView(view, R.id.addImage3, "field 'addImage3'");
    view = finder.findRequiredView(source, R.id.addImage4, "field 'addImage4'");
    target.addImage4 = finder.castView(view, R.id.addImage4, "field 'addImage4'");
    view = finder.findRequiredView(source, R.id.addImageBtn, "field 'addImageBtn'");
    target.addImageBtn = finder.castView(view, R.id.addImageBtn, "field 'addImageBtn'");
  }

  @Override public void reset(T target) {
    target.etContent = null;
    target.addImage1 = null;
    target.addImage2 = null;
    target.addImage3 = null;
    target.addImage4 = null;
    target.addImageBtn = null;
  }
}
