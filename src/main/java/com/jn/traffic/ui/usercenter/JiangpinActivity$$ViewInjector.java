/*
 * Binds the radio buttons and radio group of a JiangpinActivity to its fields by view ID, and
 * clears those fields again.
 */
package com.jn.traffic.ui.usercenter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.jn.traffic.R;

public class JiangpinActivity$$ViewInjector<T extends JiangpinActivity> implements Injector<T> {

    /**
     * Each lookup is required, so a layout lacking any of these IDs fails here with the quoted
     * label naming the field; each view is then cast to its field's type.
     */
    @Override public void inject(Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.radioYes, "field 'radioYes'");
      target.radioYes = finder.castView(view, R.id.radioYes, "field 'radioYes'");
      view = finder.findRequiredView(source, R.id.radioNo, "field 'radioNo'");
      target.radioNo = finder.castView(view, R.id.radioNo, "field 'radioNo'");
      view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
      target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    }

    @Override public void reset(T target) {
      target.radioYes = null;
      target.radioNo = null;
      target.radioGroup = null;
    }
  }
